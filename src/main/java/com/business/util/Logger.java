/*
 * Writes each message to Logcat at debug level under the tag push; null prints as "null".
 */
package com.business.util;

import android.util.Log;

/**
 * The push client's log.
 */
public class Logger {
    private static final String TAG = "push";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
