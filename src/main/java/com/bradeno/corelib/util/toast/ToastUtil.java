/*
 * Shows a short toast only when the context is not null; showToast is another name that just calls
 * show.
 */
package com.bradeno.corelib.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null context shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
