/*
 * A transcoder that returns the resource it is given, served from one shared instance.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.transcode.c_2;

/**
 * 一个把数据原封不动返回的转码类
 */
public class IdentityTranscoder<Z> implements c_2<Z, Z>
{
    /**
     * One instance serves every Z because the class holds no state; erasure is what lets
     * getInstance cast it unchecked.
     */
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<Object>();

    public static <Z> c_2<Z, Z> getInstance()
    {
        return (c_2<Z, Z>)IdentityTranscoder.INSTANCE;
    }

    @Override
    public k<Z> a(final k<Z> toTranscode)
    {
        return toTranscode;
    }

    @Override
    public String a()
    {
        // Returns an empty id.
        return "";
    }
}
