// Stand-in for Xiaomi push (MiPush) internals: bytes as Base64 text.
package app.base.encoding;

import android.util.Base64;

public class ByteEncoding {
    public static String encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP);
    }
}
