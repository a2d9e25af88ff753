/*
 * Stand-in for AndEngine's Debug: logs errors unless the level is NONE.
 */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static DebugLevel sDebugLevel = DebugLevel.ERROR;

	public static void setDebugLevel(final DebugLevel pDebugLevel) {
		sDebugLevel = pDebugLevel;
	}

	public static void e(final Throwable pThrowable) {
		if (sDebugLevel != DebugLevel.NONE) {
			Log.e("AndEngine", "Exception", pThrowable);
		}
	}

	/**
	 * AndEngine's DebugLevel also has WARNING through VERBOSE.
	 */
	public enum DebugLevel {
		NONE, ERROR
	}
}
