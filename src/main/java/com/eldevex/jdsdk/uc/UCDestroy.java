/*
 * Detaches Initialize's shared receiver from the UC SDK, so later UC callbacks no longer reach
 * this library's listeners.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

public class UCDestroy {

	static Activity me;

	public static void init(Activity activity) {
		me = activity;
	}

	/***
	 * 注销UC事件接收
	 */
	public static void sdkInt() {
		UCGameSdk.defaultSdk().unregisterReceiver(Initialize.receiver);
	}
}
