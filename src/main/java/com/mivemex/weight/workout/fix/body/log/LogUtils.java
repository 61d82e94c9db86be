/*
 * Wraps android.util.Log behind one switch; debugEnabled starts false and nothing in this class
 * sets it, so every call here logs nothing.
 */
package com.mivemex.weight.workout.fix.body.log;

import android.util.Log;

public class LogUtils {

	private static boolean debugEnabled = false;

    public static void d(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

    public static void i(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, msg);
		}
	}

    public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}
}
