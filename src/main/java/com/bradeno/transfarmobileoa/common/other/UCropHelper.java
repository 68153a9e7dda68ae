/*
 * Connects Boxing's crop step to UCrop. onStartCrop builds a square PNG crop screen for the picked
 * file and launches it with the caller's request code. onCropFinish reads the result intent back
 * into the cropped image's URI. The destination and the maximum output size come from the
 * BoxingCropOption.
 */
package com.bradeno.transfarmobileoa.common.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bradeno.transfarmobileoa.R;
import com.yalantis.ucrop.UCrop;

public class UCropHelper implements IBoxingCrop {
    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String path, int requestCode) {
        // Builds a file-scheme URI from the picked path for UCrop to read.
        final Uri sourceUri = new Uri.Builder()
                .scheme("file")
                .appendPath(path)
                .build();

        UCrop.Options options = new UCrop.Options();

        options.setStatusBarColor(ContextCompat.getColor(context, R.color.white));

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        // A 1:1 ratio locks the crop frame to a square.
        options.withAspectRatio(1.0f, 1.0f);
        // Limits the size of the bitmap UCrop decodes for editing.
        options.setMaxBitmapSize(900);

        // This status bar colour is set after the one above, so the dark primary colour is the one
        // in effect.
        options.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarColor(context.getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.black));

        UCrop.of(sourceUri, option.getDestination())
                .withOptions(options)
                .start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int requestCode, Intent intent) {
        // A missing intent and an error reported by UCrop both give null, so callers treat null as
        // a cancelled or failed crop.
        if (intent == null) {
            return null;
        }
        final Throwable throwable = UCrop.getError(intent);
        if (throwable != null) {
            return null;
        }

        return UCrop.getOutput(intent);
    }
}
