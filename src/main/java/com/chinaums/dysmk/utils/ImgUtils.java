package com.chinaums.dysmk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for upload: read from a file (scaled down), written as Base64 JPEG.
 */
public class ImgUtils {

    /** Reads a picture file, scaled so that its longer side is at most 1280 px. */
    public static Bitmap getImage(String path) {
        return getImage(path, 0);
    }

    /**
     * Reads a picture file; with maxKb > 0 the picture is halved until its pixels come near that
     * size.
     */
    public static Bitmap getImage(String path, int maxKb) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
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
        return BitmapFactory.decodeFile(path, options);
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
