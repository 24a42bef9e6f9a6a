/*
 * Reads the device's IMEI through TelephonyManager and turns a null id, or any exception such as a
 * missing phone-state permission, into an empty string.
 */
package com.eldevex.jdsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	/***
	 * 获取设备IMEI
	 * @return 设备号，获取不到时返回""
	 */
	public static String getTelImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
