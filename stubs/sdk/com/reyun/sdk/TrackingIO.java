/*
 * Stand-in for the Reyun TrackingIO ad attribution SDK, which no package registry serves: it
 * sends nothing and logs each call and its arguments to android.util.Log. Not the real SDK.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class TrackingIO {

	private static void log(String call) {
		Log.i("TrackingIO", call);
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		log("initWithKeyAndChannelId appKey=" + appKey + " channelId=" + channelId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		log("setRegisterWithAccountID " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		log("setLoginSuccessBusiness " + accountId);
	}

	public static void setPaymentStart(String orderId, String paymentType, String currency, float amount) {
		log("setPaymentStart " + orderId + " " + paymentType + " " + currency + " " + amount);
	}

	public static void setPayment(String orderId, String paymentType, String currency, float amount) {
		log("setPayment " + orderId + " " + paymentType + " " + currency + " " + amount);
	}

	public static void exitSdk() {
		log("exitSdk");
	}
}
