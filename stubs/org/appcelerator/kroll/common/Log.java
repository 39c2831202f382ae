/*
 * Stand-in for the Titanium SDK's Log, onto android.util.Log.
 */
package org.appcelerator.kroll.common;

public final class Log {
    public static final String DEBUG_MODE = "DEBUG_MODE";

    public static boolean isDebugModeEnabled() {
        return true;
    }

    /**
     * Ignores mode here; Titanium drops DEBUG_MODE messages outside debug mode.
     */
    public static int d(String tag, String msg, String mode) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String tag, String msg, Throwable t) {
        return android.util.Log.e(tag, msg, t);
    }
}
