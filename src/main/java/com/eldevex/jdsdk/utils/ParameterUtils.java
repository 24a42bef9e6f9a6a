/*
 * Reads one application meta-data value from the manifest as text, or null.
 */
package com.eldevex.jdsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ParameterUtils {

	/***
	 * 读取AndroidManifest中application的meta-data
	 * @param context 上下文
	 * @param key meta-data的name
	 * @return meta-data的值，没有时返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null) {
				// String.valueOf accepts any value type, so an integer meta-data value such as 101
				// comes back as "101".
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
