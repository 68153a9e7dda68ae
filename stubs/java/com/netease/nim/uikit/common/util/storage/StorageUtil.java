// Stand-in for the NetEase IM UIKit: where the UIKit's files go: <external storage>/<package>/nim/<type>/
// (the app's files folder when external storage is not writable).
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class StorageUtil {
    private static String root;

    public static void init(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            root = rootPath;
        } else if (context != null) {
            File ext = Environment.getExternalStorageDirectory();
            File base = ext != null && (ext.canWrite() || ext.mkdirs()) ? new File(ext, context.getPackageName()) : context.getFilesDir();
            root = new File(base, "nim").getPath();
        }
    }

    private static String root() {
        if (root == null) {
            File ext = Environment.getExternalStorageDirectory();
            root = new File(ext != null ? ext : new File(System.getProperty("java.io.tmpdir")), "nim").getPath();
        }
        return root;
    }

    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(root(), type.getStoragePath());
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static String getWritePath(String fileName, StorageType type) {
        return getDirectoryByDirType(type) + fileName;
    }

    /** true when the file is a video the app can send (mp4 or 3gp). */
    public static boolean isInvalidVideoFile(String filePath) {
        String lower = filePath == null ? "" : filePath.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp");
    }
}
