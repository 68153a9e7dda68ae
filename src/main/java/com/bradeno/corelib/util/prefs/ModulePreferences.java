package com.bradeno.corelib.util.prefs;

import android.content.Context;

/**
 * One named store of the app's preferences.
 */
public class ModulePreferences extends net.grandcentrix.tray.TrayPreferences {
    private static final int VERSION = 1;

    public ModulePreferences(Context context, String moduleName) {
        super(context, moduleName, VERSION);
    }
}
