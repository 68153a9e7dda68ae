/*
 * Chooses how to decompress a payload from its policy number, and returns the data unchanged when
 * no method applies.
 */
package com.business.compress;

import com.business.util.Logger;

/**
 * 按策略选择解压方式, 策略不匹配时原样返回数据
 */
public abstract class Compressor {

    public static byte[] compressByPolicy(int policy, byte[] data) {
        // The ones digit must be 1, and policy / 100 picks the method. For example 101 goes to
        // gzip and 201 to the external codec, while 100, 301 and 1101 (giving 11) return the data
        // untouched.
        if (policy%10 == 1) {
            int compressPolicy = policy / 100;
            Logger.log("compress policy: " + compressPolicy);

            if (compressPolicy == 1) {
                return new GzipCompressor().compressData(data);
            }

            if (compressPolicy == 2) {
                return new ExternalCompressor().compressData(data);
            }
        }
        return data;
    }

    /**
     * Each subclass turns the given bytes into their decompressed form.
     */
    abstract byte[] compressData(byte[] data);
}
