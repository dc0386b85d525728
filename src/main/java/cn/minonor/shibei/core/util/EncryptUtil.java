package cn.minonor.shibei.core.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class EncryptUtil {

    static Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptBASE64(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decryptBASE64(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), UTF_8);
    }

    /**
     * Hidden build values are not decoded here: the value is handed back as it was given.
     */
    public static String decryptBASE64ByGzip(String value) {
        return value;
    }
}
