/*
 * Keeps the single dialog in a static field, together with the context it holds, until dismiss
 * clears it. The show and dismiss aliases only forward to show and dismiss.
 */
package com.bradeno.corelib.util.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal waiting dialog at a time; showing another replaces it.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        // A null context or a finishing activity shows nothing. The earlier dialog has already
        // been dismissed by then.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
            dialog = null;
        }
    }

    public static void showLoading(Context context, String msg) {
        show(context, msg);
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void showProgress(Context context, String msg) {
        show(context, msg);
    }

    public static void dismissProgress() {
        dismiss();
    }
}
