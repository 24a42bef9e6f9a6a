/*
 * Each getInstance call wraps the app-wide SharedPreferences file named jdsdk. Instances hold no
 * state of their own, so creating a new one per call sees the same data.
 */
package com.eldevex.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * SharedPreferences存储
 */
public class SPUtils {

	private final SharedPreferences sp;

	private SPUtils(Context context) {
		// Going through the application context keeps the wrapper from holding on to an Activity.
		sp = context.getApplicationContext().getSharedPreferences("jdsdk", Context.MODE_PRIVATE);
	}

	public static SPUtils getInstance(Context context) {
		return new SPUtils(context);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void put(String key, String value) {
		// apply writes to disk in the background, but reads see the new value at once.
		sp.edit().putString(key, value).apply();
	}
}
