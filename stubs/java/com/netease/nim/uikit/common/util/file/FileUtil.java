// Stand-in for the NetEase IM UIKit: file-name helpers.
package com.netease.nim.uikit.common.util.file;

import android.text.TextUtils;

public class FileUtil {
    /** The part after the last dot, without the dot ("" when there is none). */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        return dot > slash && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
