package com.bradeno.transfarmobileoa.common.other;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradeno.transfarmobileoa.R;

public class GlideImageLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView destView, @NonNull String thumbPath, int thumbWidth, int thumbheight) {
        String url = "file://" + thumbPath;
        // An IllegalArgumentException from building the Glide request is swallowed, so the view
        // keeps whatever it showed before.
        try{
            Glide.
                    with(destView.getContext())
                    .load(url)
                    .placeholder(R.drawable.default_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(destView);
        }catch(IllegalArgumentException e){

        }

    }

    @Override
    public void displayRaw(@NonNull final ImageView imageView, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        String url = "file://" + absPath;
        Glide
                .with(imageView.getContext())
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure was handled here, so the target's
                        // own failure handling is skipped. With no callback it returns false and
                        // Glide handles the failure.
                        if (callback != null) {
                            callback.onFail(e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // When there is a callback the bitmap is set by hand, and returning true
                        // stops Glide from setting it again. Without a callback, false lets the
                        // target set it.
                        if (resource != null && callback != null) {
                            imageView.setImageBitmap(resource);
                            callback.onSuccess();
                            return true;
                        }
                        return false;
                    }
                }).into(imageView);
    }

}
