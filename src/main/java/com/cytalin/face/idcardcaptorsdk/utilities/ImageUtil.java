/*
 * Encodes ARGB pixel arrays as JPEG bytes.
 */
package com.cytalin.face.idcardcaptorsdk.utilities;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /** ARGB pixels to a JPEG of the given quality. */
    public static byte[] convertARGBDataToJpegByteArray(int[] argb, int width, int height, int quality) {
        // The bitmap is recycled after compressing, since only the JPEG bytes are returned.
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
