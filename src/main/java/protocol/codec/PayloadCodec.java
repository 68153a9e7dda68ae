package protocol.codec;

import java.nio.charset.Charset;

import android.util.Base64;

/**
 * A packet whose policy names the external codec carries its batch as Base64 text.
 */
public class PayloadCodec {

    public static String decode(byte[] data) {
        return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
