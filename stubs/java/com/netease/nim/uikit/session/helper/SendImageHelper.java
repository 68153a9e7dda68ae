// Stand-in for the NetEase IM UIKit: prepares a picked picture for sending (the original, or a scaled copy
// with its thumbnail) off the main thread and hands the file back on it.
package com.netease.nim.uikit.session.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;

public class SendImageHelper {
    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    public static void sendImageAfterWechatPicker(final Activity activity, final String path, final boolean isOrig, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = prepare(activity, path, isOrig);
                final File result = file;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(activity, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                        } else if (callback != null) {
                            callback.sendImage(result, isOrig);
                        }
                    }
                });
            }
        }, "send-image").start();
    }

    private static File prepare(Activity activity, String path, boolean isOrig) {
        File src = new File(path);
        if (!src.isFile()) {
            return null;
        }
        String ext = FileUtil.getExtensionName(path);
        File file;
        if (isOrig) {
            String md5 = MD5.getStreamMD5(path);
            String dst = StorageUtil.getWritePath(md5 + (ext.isEmpty() ? "" : "." + ext), StorageType.TYPE_IMAGE);
            file = AttachmentStore.copy(path, dst) >= 0 ? new File(dst) : null;
        } else {
            file = ImageUtil.getScaledImageFileWithMD5(src, ext.isEmpty() ? "jpg" : ext);
        }
        if (file != null) {
            ImageUtil.makeThumbnail(activity, file);
        }
        return file;
    }
}
