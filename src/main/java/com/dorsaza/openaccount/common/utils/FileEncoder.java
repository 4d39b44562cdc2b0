/*
 * Reads the whole file into memory and returns its Base64 bytes, with no line breaks because of
 * NO_WRAP.
 */
package com.dorsaza.openaccount.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A file's bytes as Base64 text ("" when it can't be read). */
public class FileEncoder {
    public static byte[] encodeFile(String path) {
        File file = new File(path);
        // A missing file has length 0, and opening it then throws, which gives an empty array.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes, so it loops; if the file shrinks, the rest of
            // the buffer stays zero.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
