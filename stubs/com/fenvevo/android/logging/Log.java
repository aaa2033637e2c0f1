package com.fenvevo.android.logging;

/** Stand-in for the SDK's logging: hands on to android.util.Log. */
public final class Log {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
