/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): starts the version check (its
 * service asks the server) or, for a plain download, the download screen.
 */
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {
    static final String EXTRA_PARAMS = "VERSION_PARAMS";
    private static Context context;

    public static void startVersionCheck(Context context, VersionParams params) {
        AllenChecker.context = context.getApplicationContext();
        if (params.onlyDownload) {
            VersionDialogActivity.start(context, params, params.downloadUrl, params.title, params.updateMsg, null);
            return;
        }
        Intent intent = new Intent(context, params.service);
        intent.putExtra(EXTRA_PARAMS, params);
        context.startService(intent);
    }

    /**
     * Stops a version check that is still running.
     */
    public static void cancelMission() {
        if (context != null) {
            context.stopService(new Intent(context, AVersionService.running == null
                    ? AVersionService.class : AVersionService.running.getClass()));
        }
    }
}
