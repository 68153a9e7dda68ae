/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): hears the update dialog's confirm.
 */
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
