// Stand-in for the CloudWalk face/OCR SDK's Base64 helper.
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
