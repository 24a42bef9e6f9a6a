/*
 * Stand-in (see HodoTrack): the Hodo SDK's JSON request. A GET on a background thread, its body
 * parsed as JSON and handed on on the main thread; a failure is answered with a JSONObject that
 * says so, code "0", never null.
 */
package com.hodo.reportsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

	public interface Callback<T> {
		void onResponse(T response);
	}

	/** params are not sent: every caller here passes null. */
	public static void requestJson(Context context, final String url, Map<String, String> params, final Callback<JSONObject> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONObject json;
				try (InputStream in = new URL(url).openStream(); Scanner body = new Scanner(in, "UTF-8")) {
					json = new JSONObject(body.useDelimiter("\\A").next());
				} catch (Exception e) {
					json = new JSONObject();
					try {
						json.put("code", "0").put("message", "request failed: " + e);
					} catch (Exception ignored) {
					}
				}
				final JSONObject response = json;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(response);
					}
				});
			}
		}.start();
	}
}
