package com.bradeno.transfarmobileoa.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * How a credential travels to the server: UTF-8, then Base64 without line breaks.
 */
public class CredentialEncoder {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
