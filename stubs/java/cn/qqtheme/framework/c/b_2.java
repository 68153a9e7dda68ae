/*
 * Stand-in for AndroidPicker's log helper (cn.qqtheme.framework, not served by Maven Central), named as
 * its caller names it: a(String) logs a line, a(Throwable) an error.
 */
package cn.qqtheme.framework.c;

import android.util.Log;

public class b_2 {
    private static final String TAG = "AndroidPicker";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void a(Throwable e) {
        Log.e(TAG, "", e);
    }
}
