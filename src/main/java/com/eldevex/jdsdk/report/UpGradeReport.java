/*
 * Reports a role level-up on the shared role endpoint, using the route levelup and the new
 * player_level. It also sends the access token, player id, server id and device IMEI, makes the
 * request asynchronously and logs the reply.
 */
package com.eldevex.jdsdk.report;

import android.content.Context;

import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.utils.DeviceUtils;
import com.eldevex.jdsdk.utils.HttpUtils;
import com.eldevex.jdsdk.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpGradeReport {

	/**
	 * player_level is a string that is only URL-encoded, so the caller chooses its format; for
	 * example "12" is sent as player_level=12.
	 */
	public static void report(Context context, String player_id, String server_id, String player_level) {
		String route = "levelup";
		String access_token = SPUtils.getInstance(context).getString("userAccess_token");
		String device_id = DeviceUtils.getTelImei(context);
		String url = "";
		try {
			url = "http://api.gamesdk.example/index.php?r=pay/upGradeGameUserRoles&access_token=" + URLEncoder.encode(access_token, "utf-8") + "&route=" + URLEncoder.encode(route, "utf-8")
					+ "&player_id=" + URLEncoder.encode(player_id, "utf-8") + "&server_id=" + URLEncoder.encode(server_id, "utf-8")+ "&player_level=" + URLEncoder.encode(player_level, "utf-8") + "&device_id=" + URLEncoder.encode(device_id, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the logging callback sees the server's answer; nothing is returned or retried from
		// here.
		HttpUtils.doGetAsyn(url,new HttpUtils.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				LogUtils.logInfo(UpGradeReport.class, "角色升级上报结果：" + result);
			}
		});
	}
}
