/*
 * Registers one connectivity-change receiver for the whole process. The receiver only logs,
 * through LogUtils, whether a network is connected at the moment each broadcast arrives.
 */
package com.eldevex.jdsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hodo.reportsdk.utils.LogUtils;

public class NetUtils {

	private static BroadcastReceiver receiver;

	/***
	 * 注册网络变化监听，只注册一次
	 */
	public static void openReceiver(Context context) {
		// Because the field is static, every later call returns here, even with a different
		// context; this class has no matching unregister.
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtils.logInfo(NetUtils.class, "网络是否连接：" + isConnected(context));
			}
		};
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null, and that is reported as not connected.
		return info != null && info.isConnected();
	}
}
