// Stand-in for Boxing's IBoxingCrop: the crop hook the app gives the picker.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    /**
     * Starts cropping the image at path; the result comes back to fragment with requestCode.
     */
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    /**
     * The cropped image, or null when cropping failed or was cancelled.
     */
    Uri onCropFinish(int resultCode, Intent data);
}
