package com.galdara.inputpasswdlib.encryption;

import com.galdara.inputpasswdlib.encryption.method.ByteUtils;
import com.galdara.inputpasswdlib.encryption.method.XmEncryptUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Values for the keyboard request: salt, time stamp, its signature, and field encryption.
 */
public class EncryptUtils {
    public static String getSaltVal() {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        return ByteUtils.byteArray2HexString(salt);
    }

    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * SHA-256 (hex) of the fields joined in their order.
     */
    public static String sign(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            sb.append(field == null ? "" : field);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return ByteUtils.byteArray2HexString(digest.digest(sb.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEncryString(String param) {
        return XmEncryptUtils.getEncryptHexStringWithSecond(param);
    }
}
