// Stand-in for the NetEase IM UIKit: picks a picture (optionally cropped) for the calling activity; the
// result Intent carries the file as the String extra "file_path".
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PickImageHelper {
    public static final String EXTRA_FILE_PATH = "file_path";

    public static class PickImageOption implements Serializable {
        /** the picker's title (a string resource) */
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        /** crop the picture (only when multiSelect is false) */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /** where the picture is written (a temporary file when null) */
        public String outputPath;
    }

    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_OPTION, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
