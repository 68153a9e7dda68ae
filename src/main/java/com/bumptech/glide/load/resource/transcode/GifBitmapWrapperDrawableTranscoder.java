/*
 * Turns a GifBitmapWrapper resource into a b_2-typed resource. A wrapper holding a bitmap goes
 * through the injected bitmap transcoder. Otherwise its GIF resource is returned as is, retyped by
 * an unchecked cast.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.load.resource.transcode.c_2;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

/**
 * 转码GifBitmapWrapper: 有bitmap资源时交给bitmap转码器, 否则直接返回gif资源
 */
public class GifBitmapWrapperDrawableTranscoder implements c_2<GifBitmapWrapper, b_2>
{
    private final c_2<Bitmap, j> bitmapDrawableTranscoder;

    public GifBitmapWrapperDrawableTranscoder(final c_2<Bitmap, j> bitmapDrawableTranscoder)
    {
        this.bitmapDrawableTranscoder = bitmapDrawableTranscoder;
    }

    @Override
    public k<b_2> a(final k<GifBitmapWrapper> toTranscode)
    {
        final GifBitmapWrapper gifBitmap = toTranscode.b();
        final k<Bitmap> bitmapResource = gifBitmap.getBitmapResource();
        if (bitmapResource != null) {
            // The cast through raw k compiles because generics are erased, and nothing is checked
            // at runtime here; the GIF branch below relies on the same cast.
            return (k<b_2>) (k) bitmapDrawableTranscoder.a(bitmapResource);
        }
        return (k<b_2>) (k) gifBitmap.getGifResource();
    }

    @Override
    public String a()
    {
        // A fixed id, so every instance reports the same id whatever transcoder it wraps.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
