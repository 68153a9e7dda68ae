/*
 * Inflates gzip-compressed bytes into a new array, and returns an empty array when inflating
 * fails.
 */
package com.business.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Gzip 解压器
 */
public class GzipCompressor extends Compressor
{
    @Override byte[] compressData(byte[] data)
    {
        // The empty array is what callers get on any exception, such as input that is not gzip.
        // Output read before the failure is dropped, because result is assigned only after the
        // loop ends.
        byte[] result = new byte[0];
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads up to 1024 bytes per pass and appends exactly the count read, stopping when
            // read returns -1 at the end of the stream.
            while ((offset = gzip.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }
            result = out.toByteArray();
            out.flush();
            out.close();
            gzip.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
