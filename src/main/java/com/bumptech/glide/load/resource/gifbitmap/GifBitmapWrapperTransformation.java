/*
 * Applies a transformation to whichever resource a GifBitmapWrapper holds. The public constructor
 * uses the given bitmap transformation for bitmaps and builds the GIF transformation as c.e_2 from
 * that same transformation and the pool. transform reads both resources from the wrapper and runs
 * the matching transformation. It rewraps the result in d.b_2 only when the transformation
 * returned a different resource; otherwise it hands back the input unchanged.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;

/**
 * 图片变化类
 */
public class GifBitmapWrapperTransformation implements com.bumptech.glide.load.g<GifBitmapWrapper>
{
    private final com.bumptech.glide.load.g<Bitmap> bitmapTransformation;
    private final com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b_2> gifTransformation;

    public GifBitmapWrapperTransformation(com.bumptech.glide.load.b.a.c_2 bitmapPool, com.bumptech.glide.load.g<Bitmap> wrapped) {
        // The GIF side reuses the same bitmap transformation, applied through c.e_2 with the pool.
        this(wrapped, new com.bumptech.glide.load.resource.c.e_2(wrapped, bitmapPool));
    }

    GifBitmapWrapperTransformation(com.bumptech.glide.load.g<Bitmap> bitmapTransformation,
        com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b_2> gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public k<GifBitmapWrapper> transform(k<GifBitmapWrapper> resource, final int outWidth, final int outHeight)
    {
        final k<Bitmap> bitmapResource = resource.b().getBitmapResource();
        final k<com.bumptech.glide.load.resource.c.b_2> gifResource = resource.b().getGifResource();
        // The bitmap branch is checked first. Since a wrapper holds only one resource, at most one
        // branch can transform anything.
        if (bitmapResource != null && this.bitmapTransformation != null) {
            final k<Bitmap> transformed = this.bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
            // When the transformation returns an equal resource, no new wrapper is made and the
            // original input is returned below.
            if (!bitmapResource.equals(transformed)) {
                // getGifResource() is null in this branch, so the new wrapper again holds only the
                // bitmap and passes the constructor's check.
                final GifBitmapWrapper wrapped = new GifBitmapWrapper(transformed, resource.b().getGifResource());
                return new com.bumptech.glide.load.resource.d.b_2(wrapped);
            }
        } else if (gifResource != null && this.gifTransformation != null) {
            k<com.bumptech.glide.load.resource.c.b_2> transformed = this.gifTransformation.transform(gifResource, outWidth, outHeight);
            if (!gifResource.equals(transformed)) {
                // getBitmapResource() is null here, so the new wrapper holds only the transformed
                // GIF resource.
                final GifBitmapWrapper wrapped = new GifBitmapWrapper(resource.b().getBitmapResource(), transformed);
                resource = new com.bumptech.glide.load.resource.d.b_2(wrapped);
            }
        }
        return resource;
    }

    @Override
    public String getId()
    {
        // The id comes only from the bitmap transformation; the GIF transformation adds nothing to
        // it.
        return this.bitmapTransformation.getId();
    }
}
