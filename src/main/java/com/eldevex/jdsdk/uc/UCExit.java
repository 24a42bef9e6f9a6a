/*
 * Stores the exit listener and asks UC to exit with the Activity saved by init. The answer comes
 * through Initialize's receiver in onExit, which reads UCExit.listener, so the listener is set
 * before the exit call.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;

import com.eldevex.jdsdk.listener.SDKListener;

public class UCExit {

	static Activity me;

	static SDKListener listener;

	public static void init(Activity activity) {
		me = activity;
	}

	/***
	 * 退出游戏
	 * @param listener 回调接口
	 */
	public static void sdkInt(SDKListener listener) {
		UCExit.listener = listener;
		try {
			UCGameSdk.defaultSdk().exit(me, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
}
