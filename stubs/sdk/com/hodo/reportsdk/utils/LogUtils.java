/*
 * Stand-in (see HodoTrack): the Hodo SDK's log, to android.util.Log under the class's simple name.
 */
package com.hodo.reportsdk.utils;

import android.util.Log;

public class LogUtils {

	public static void logInfo(Class<?> cls, String message) {
		Log.i(cls.getSimpleName(), message);
	}
}
