/*
 * Stand-in (see UCGameSdk): the UC game SDK's log, written to android.util.Log.
 */
package cn.uc.gamesdk.log;

import android.app.Activity;
import android.util.Log;

public class LogRecorder {

	private final String tag;

	private LogRecorder(String tag) {
		this.tag = tag;
	}

	public static LogRecorder createInstance(Activity activity, String tag, String module) {
		return new LogRecorder(tag + "/" + module);
	}

	public void i(String tag, String subTag, String message) {
		Log.i(this.tag, tag + " " + subTag + " " + message);
	}
}
