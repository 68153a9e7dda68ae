// Stand-in for the NetEase IM UIKit: turns the result of a camera capture (video or photo) into a file and its
// MD5 for the listener (type 0 video, 1 photo).
package com.netease.nim.uikit.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;

public class VideoMessageHelper {
    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String md5, int type);
    }

    private final Activity activity;
    private final VideoMessageHelperListener listener;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCaptureVideoResult(Intent data) {
        deliver(data, 0);
    }

    public void onTakePhotoResult(Intent data) {
        deliver(data, 1);
    }

    private void deliver(Intent data, int type) {
        if (data == null) {
            return;
        }
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path) && data.getData() != null) {
            path = data.getData().getPath();
        }
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        listener.onVideoPicked(new File(path), MD5.getStreamMD5(path), type);
    }
}
