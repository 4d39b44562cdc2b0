/*
 * Reads a whole asset file in 4096-byte chunks and decodes it as UTF-8.
 */
package com.chinaums.ucfa.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads a text file of the app's assets; null when it is missing. */
public class ResourceUtils {

    public static String geFileFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
