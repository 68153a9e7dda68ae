/*
 * Stand-in for AndroidPicker's log helper (cn.qqtheme.framework, not served by Maven Central), under
 * the library's names: debug(String) logs a line, error(Throwable) an error.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidPicker";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }
}
