package com.bradeno.transfarmobileoa.common.other;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.a.a_2;
import com.bilibili.boxing.a.c_2;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.i;
import com.bradeno.transfarmobileoa.R;

public class GlideImageLoader implements c_2 {

    @Override
    public void a(@NonNull ImageView destView, @NonNull String thumbPath, int thumbWidth, int thumbheight) {
        String url = "file://" + thumbPath;
        try{
            i.
                    b(destView.getContext())
                    .a(url)
                    .a(R.drawable.default_photo)
                    .c()
                    .a()
                    .a(destView);
        }catch(IllegalArgumentException e){

        }

    }

    @Override
    public void a(@NonNull final ImageView imageView, @NonNull String absPath, int width, int height, final a_2 callback) {
        String url = "file://" + absPath;
        i
                .b(imageView.getContext())
                .a(url)
                .j()
                .a(new f_2<String, Bitmap>() {
                    @Override
                    public boolean a(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.a(e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource != null && callback != null) {
                            imageView.setImageBitmap(resource);
                            callback.a();
                            return true;
                        }
                        return false;
                    }
                }).a(imageView);
    }

}
