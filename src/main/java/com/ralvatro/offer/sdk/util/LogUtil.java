/*
 * Thin wrappers over android.util.Log at info and error level; the three-argument form also logs
 * the throwable's stack trace.
 */
package com.ralvatro.offer.sdk.util;

import android.util.Log;

public class LogUtil {
	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
}
