// Stand-in for Boxing's BoxingFileHelper: the picker's cache folder (camera shots, crop output).
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {

    /**
     * The folder's absolute path, made if missing; null when no storage can be written.
     */
    public static String getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        if (root == null) {
            return null;
        }
        File dir = new File(root, "boxing");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
