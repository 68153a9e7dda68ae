/*
 * Decodes the payload with PayloadCodec.decode and returns getBytes() of the result.
 */
package com.business.compress;

import protocol.codec.PayloadCodec;

/**
 * 外部解压
 */
public class ExternalCompressor extends Compressor
{
    @Override byte[] compressData(byte[] data)
    {
        return PayloadCodec.decode(data).getBytes();
    }
}
