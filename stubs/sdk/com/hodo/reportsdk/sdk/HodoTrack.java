/*
 * Stand-in for the Hodo analytics SDK, which no package registry serves: it sends nothing and
 * logs each report it is given to android.util.Log. Not the real SDK.
 */
package com.hodo.reportsdk.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class HodoTrack {

	private static final Set<String> reportedOrders = new HashSet<String>();

	private static void report(String report) {
		Log.i("HodoTrack", report);
	}

	public static void initReport(Activity activity, String appKey, String packageId) {
		report("initReport appKey=" + appKey + " packageId=" + packageId);
	}

	public static void resgisterReport(Activity activity) {
		report("resgisterReport");
	}

	public static void loginReport(Activity activity) {
		report("loginReport");
	}

	public static void startpayReport(Activity activity, String amount, String orderNo, String gameUserId) {
		report("startpayReport amount=" + amount + " orderNo=" + orderNo + " gameUserId=" + gameUserId);
	}

	/** @return false for an order number already reported */
	public static boolean paymentReport(Activity activity, String amount, String orderNo, String gameUserId) {
		if (!reportedOrders.add(orderNo)) {
			return false;
		}
		report("paymentReport amount=" + amount + " orderNo=" + orderNo + " gameUserId=" + gameUserId);
		return true;
	}

	public static void exitSDK() {
		report("exitSDK");
	}
}
