package com.chinaums.dysmk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for upload: read from a file or from Base64 (scaled down), written as Base64 JPEG.
 */
public class ImgUtils {

    /** Reads a picture file, scaled so that its longer side is at most 1280 px. */
    public static Bitmap getImage(String path) {
        return path == null ? null : decode(path, null, 0);
    }

    /**
     * Reads a Base64 picture (the OCR's head image); with maxKb > 0 the picture is halved until its
     * pixels come near that size.
     */
    public static Bitmap getImage(String base64, int maxKb) {
        try {
            return base64 == null ? null : decode(null, Base64.decode(base64, Base64.DEFAULT), maxKb);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap decode(String path, byte[] data, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(path, data, options);
        int sample = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        while (longer / sample > 1280) {
            sample *= 2;
        }
        if (maxKb > 0) {
            while ((long) (options.outWidth / sample) * (options.outHeight / sample) / 10 > maxKb * 1024L) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return read(path, data, options);
    }

    private static Bitmap read(String path, byte[] data, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options) : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmaptoString(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }
}
