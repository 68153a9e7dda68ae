/*
 * Decodes a g source into a GifBitmapWrapper by choosing between a GIF decoder and a bitmap
 * decoder. a(...) gets a byte array through a_2.a().b(), hands it to decodeSource, and passes it
 * back through a(buffer) in a finally block. A source whose a() is non-null takes the stream path:
 * the stream is wrapped with the buffer, its header is peeked to learn the image type, it is
 * rewound, and GIFs go to the GIF decoder first, with the bitmap decoder as fallback. Any other
 * source goes straight to the bitmap decoder.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.c.g;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.n;

import java.io.IOException;
import java.io.InputStream;

/**
 * gif和bitmap 的资源解码器
 */
public class GifBitmapWrapperResourceDecoder implements com.bumptech.glide.load.e_2<g, GifBitmapWrapper>
{
    /**
     * Shared defaults for every instance built by the public constructor; the package-private
     * constructor lets another parser or stream factory be supplied instead.
     */
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();

    private static final StreamFactory DEFAULT_STREAM_FACTORY =  new StreamFactory();

    private final com.bumptech.glide.load.e_2<g, Bitmap> bitmapDecoder;
    private final com.bumptech.glide.load.e_2<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder;
    private final com.bumptech.glide.load.b.a.c_2 bitmapPool;

    private final ImageTypeParser parser;
    private final StreamFactory streamFactory;

    /**
     * Built on the first call to a() and returned unchanged after that.
     */
    private String id;

    public GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.e_2<g, Bitmap> bitmapDecoder,
        com.bumptech.glide.load.e_2<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
        com.bumptech.glide.load.b.a.c_2 bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.e_2<g, Bitmap> bitmapDecoder,
        com.bumptech.glide.load.e_2<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
        com.bumptech.glide.load.b.a.c_2 bitmapPool, ImageTypeParser parser, StreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    @Override
    public k<GifBitmapWrapper> a(final g source, final int width, final int height) throws IOException
    {
        // The same byte array is used by the wrapping stream in decodeStream, so it must stay out
        // of the pool until decoding has finished.
        final com.bumptech.glide.h.a_2 pool = com.bumptech.glide.h.a_2.a();
        final byte[] buffer = pool.b();
        GifBitmapWrapper wrapper = null;
        try {
            wrapper = decodeSource(source, width, height, buffer);
        } finally {
            // Runs even when decoding throws IOException, so the byte array is always passed back.
            pool.a(buffer);
        }
        // A null wrapper, meaning neither decoder produced anything, is returned as null rather
        // than wrapped in d.b_2.
        return (wrapper != null) ? new com.bumptech.glide.load.resource.d.b_2(wrapper) : null;
    }

    private GifBitmapWrapper decodeSource(final g source, final int width, final int height, final byte[] buffer) throws IOException
    {
        GifBitmapWrapper wrapper = null;
        // The stream path is chosen only when source.a() is non-null; otherwise the whole source
        // goes to the bitmap decoder unchanged.
        if (source.a() != null) {
            wrapper = decodeStream(source, width, height, buffer);
        } else {
            wrapper = decodeBitmap(source, width, height);
        }
        return wrapper;
    }

    private GifBitmapWrapper decodeStream(final g source, final int width, final int height, final byte[] buffer) throws IOException
    {
        final InputStream bis = this.streamFactory.wrap(source.a(), buffer);
        // The mark lets reset() rewind over the header bytes the parser consumes; under the
        // InputStream contract, reading past 2048 bytes before reset may make the mark invalid.
        bis.mark(2048);
        final ImageHeaderParser.ImageType type = this.parser.parseType(bis);
        bis.reset();
        GifBitmapWrapper result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = decodeGif(bis, width, height);
        }
        // A null result here comes either from a type other than GIF or from a GIF decode that
        // returned null; in both cases bis is handed to the bitmap decoder in a new g that keeps
        // source.b().
        if (result == null) {
            final g forBitmapDecoder = new g(bis, source.b());
            result = decodeBitmap(forBitmapDecoder, width, height);
        }
        return result;
    }

    private GifBitmapWrapper decodeGif(final InputStream is, final int width, final int height) throws IOException
    {
        final k<com.bumptech.glide.load.resource.c.b_2> result = gifDecoder.a(is, width, height);
        if (result != null) {
            final com.bumptech.glide.load.resource.c.b_2 gifDrawable = result.b();
            // When e() is above 1 the GIF resource is kept. With e() of 1 or less, the drawable's
            // b() is wrapped in bitmap.c_2 together with bitmapPool, and a bitmap-only wrapper is
            // returned.
            if (gifDrawable.e() > 1) {
                return new GifBitmapWrapper(null, result);
            }
            final com.bumptech.glide.load.resource.bitmap.c_2 bitmapResource = new com.bumptech.glide.load.resource.bitmap.c_2(gifDrawable.b(), bitmapPool);
            return new GifBitmapWrapper(bitmapResource, null);
        }
        return null;
    }

    private GifBitmapWrapper decodeBitmap(final g source, final int width, final int height) throws IOException
    {
        final k<Bitmap> bitmapResult = this.bitmapDecoder.a(source, width, height);
        // Null when the bitmap decoder returns null, so the caller's fallback chain ends with
        // null.
        return (bitmapResult != null) ? new GifBitmapWrapper(bitmapResult, null) : null;
    }

    @Override
    public String a()
    {
        // Concatenates the GIF decoder's id and then the bitmap decoder's id; for example "G" and
        // "B" give "GB".
        if (this.id == null) {
            this.id = gifDecoder.a() + bitmapDecoder.a();
        }
        return this.id;
    }

    static class ImageTypeParser
    {
        public ImageHeaderParser.ImageType parseType(final InputStream is) throws IOException
        {
            // Builds a new ImageHeaderParser on each call and returns its b(), which decodeStream
            // compares against ImageType.GIF.
            return new ImageHeaderParser(is).b();
        }
    }

    static class StreamFactory
    {
        public InputStream wrap(final InputStream streamToWrap, final byte[] buffer)
        {
            // Returns an n built over the source stream and the pooled buffer; decodeStream relies
            // on the result supporting mark and reset.
            return new n(streamToWrap, buffer);
        }
    }
}
