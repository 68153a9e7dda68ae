/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): hears the update dialog close.
 */
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialog);
}
