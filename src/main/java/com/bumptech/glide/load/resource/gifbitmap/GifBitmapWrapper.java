/*
 * Holds exactly one of two resources, a bitmap one or a GIF one, and lets callers read back
 * whichever is set. Because the constructor rejects both-null and both-set, every instance has
 * exactly one non-null field, so getSize can fall through to the GIF resource without a null
 * check.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;

/**
 * GIF和bitmap的一个包装类
 * 它一次只能存放其中的一个
 */
public class GifBitmapWrapper
{
    private final k<Bitmap> bitmapResource;  //bitmap资源
    private final k<com.bumptech.glide.load.resource.c.b_2> gifResource;        //gif资源

    /**
     * Throws IllegalArgumentException when both arguments are non-null or both are null; for
     * example (bitmap, null) is accepted and (null, null) is rejected.
     */
    public GifBitmapWrapper(final k<Bitmap> bitmapResource, final k<com.bumptech.glide.load.resource.c.b_2> gifResource)
    {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    /**
     * Returns c() of whichever resource is held; the GIF branch is reached only when the bitmap
     * field is null, and the constructor guarantees the GIF field is then non-null.
     */
    public int getSize()
    {
        if (this.bitmapResource != null) {
            return this.bitmapResource.c();
        }
        return this.gifResource.c();
    }

    /**
     * Null whenever the wrapper was built around a GIF resource.
     */
    public k<Bitmap> getBitmapResource()
    {
        return this.bitmapResource;
    }

    public k<com.bumptech.glide.load.resource.c.b_2> getGifResource()
    {
        return this.gifResource;
    }
}
