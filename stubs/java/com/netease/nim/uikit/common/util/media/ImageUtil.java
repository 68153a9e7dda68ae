// Stand-in for the NetEase IM UIKit: scaling a picked photo for sending, and its thumbnail.
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;

import java.io.File;

public class ImageUtil {
    private static final int MAX_EDGE = 1280;

    /**
     * A copy of the image no larger than 1280 px on its longer edge, in the image folder, named by the MD5 of
     * its content; null when the image cannot be decoded.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        if (imageFile == null || !imageFile.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapDecoder.decodeSampled(imageFile.getPath(), MAX_EDGE, MAX_EDGE);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) MAX_EDGE / Math.max(w, h));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        }
        String ext = TextUtils.isEmpty(mimeType) ? "jpg" : mimeType;
        File tmp = new File(StorageUtil.getWritePath("scaled_" + System.nanoTime() + "." + ext, StorageType.TYPE_TEMP));
        if (!BitmapDecoder.saveJpeg(bitmap, tmp.getPath())) {
            return null;
        }
        String md5 = MD5.getStreamMD5(tmp.getPath());
        File dst = new File(StorageUtil.getWritePath(md5 + "." + ext, StorageType.TYPE_IMAGE));
        if (!tmp.renameTo(dst)) {
            return tmp;
        }
        return dst;
    }

    /** Writes the small preview kept beside the image ("<path>.thumb"). */
    public static boolean makeThumbnail(Context context, File imageFile) {
        int edge = MsgViewHolderThumbBase.getImageMaxEdge();
        Bitmap bitmap = BitmapDecoder.decodeSampled(imageFile.getPath(), edge, edge);
        return bitmap != null && BitmapDecoder.saveJpeg(bitmap, imageFile.getPath() + ".thumb");
    }
}
