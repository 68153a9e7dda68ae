/*
 * Reports whether any of the given runtime permissions is currently denied, checking each one
 * against the application context kept from construction.
 */
package com.bradeno.corelib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Holds the application-wide context rather than the one passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission; with no arguments the loop never runs and the result
     * is false.
     */
    public boolean hasMissingPermission(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission)
            == PackageManager.PERMISSION_DENIED;
    }
}
