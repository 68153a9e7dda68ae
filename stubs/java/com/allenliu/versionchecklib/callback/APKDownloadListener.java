/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): hears how the APK download goes.
 */
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
