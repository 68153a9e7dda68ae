package com.bradeno.corelib.util.log;

import android.util.Log;

/**
 * The app's log. Debug lines are written only while debugEnabled is set; warnings and errors always.
 */
public class Logger {
    /**
     * This is public and mutable; setting it false silences d, debug, log and info, but not warn
     * or error.
     */
    public static boolean debugEnabled = true;

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null", since Log refuses a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg), e);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
