// Stand-in for the NetEase IM UIKit: copying, moving and checking attachment files.
package com.netease.nim.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {
    /** Copies the file; returns the number of bytes copied, or -1 on failure. */
    public static long copy(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath) || !new File(srcPath).isFile()) {
            return -1;
        }
        if (srcPath.equals(dstPath)) {
            return new File(srcPath).length();
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
            return total;
        } catch (Exception e) {
            return -1;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Moves the file (rename, or copy and delete across folders). */
    public static boolean move(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        if (srcPath.equals(dstPath)) {
            return true;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        if (src.renameTo(dst)) {
            return true;
        }
        if (copy(srcPath, dstPath) < 0) {
            return false;
        }
        return src.delete();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
