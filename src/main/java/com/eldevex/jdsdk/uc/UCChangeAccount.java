/*
 * Keeps the listener that Initialize's shared receiver reads on onLogout; each sdkInt call
 * replaces the previous listener.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import com.eldevex.jdsdk.listener.SDKListener;

public class UCChangeAccount {

	static Activity me;

	/***
	 * UC菜单里注销时回调
	 */
	static SDKListener listener;

	public static void init(Activity activity) {
		me = activity;
	}

	public static void sdkInt(SDKListener listener) {
		UCChangeAccount.listener = listener;
	}
}
