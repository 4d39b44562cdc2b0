/*
 * Renders text as ARGB bitmaps with ZXing: a plain QR code, a QR code with a logo pasted over its
 * centre, and a CODE_128 barcode. Each method encodes to a BitMatrix and walks it row by row into
 * an int pixel array. Set modules become opaque black and the rest keep the default 0, which is
 * fully transparent. The array is then copied into a new Bitmap, and an encoding failure returns
 * null instead of throwing.
 */
package com.chinaums.dysmk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtil {


    public static Bitmap createQRCode(String url, int widthAndHeight) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Makes non-ASCII content encode as UTF-8 bytes inside the QR code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            // Width and height come from the matrix, so the pixel array matches what the writer
            // actually produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with width 200, module (x=5, y=2) lands at 2*200+5 =
                        // 405.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    public static Bitmap createQRCode(String url, int widthAndHeight,Bitmap logo) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        // Half the side of the logo window: a 440 px code gives blackLength 40, so the logo is
        // scaled to about 80 px, roughly 2/11 of the side.
        int blackLength = widthAndHeight/11;
        final Matrix matrix = new Matrix();
        // Each axis is scaled separately, so any logo becomes about a 2*blackLength square
        // whatever its aspect ratio.
        matrix.setScale(blackLength*2f/ logo.getWidth(), blackLength*2f/ logo.getHeight());
        Bitmap newLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);

        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            int cx = width/2;
            int cy = height/2;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Strict bounds keep x in cx-blackLength+1 to cx+blackLength-1. With cx 220
                    // and blackLength 40 that is 181 to 259, so the logo offset runs 1 to 79 and
                    // stays inside the 80 px logo. Inside this window the QR modules are ignored
                    // and the logo pixel, alpha included, is used.
                    if (x> cx -blackLength && x< cx +blackLength && y> cy -blackLength && y< cy +blackLength){
                        pixels[y * width + x] = newLogo.getPixel(x-cx +blackLength,y-cy +blackLength);
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    public static Bitmap createBarCode(String barCode,int barWidth,int barHeight){
        BitMatrix matrix ;
        try {
            matrix = new MultiFormatWriter().encode(barCode, BarcodeFormat.CODE_128,
                    barWidth, barHeight);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (final Exception e) {
            // Any exception, not only WriterException, yields null, for example content that
            // CODE_128 cannot encode.
            return null;
        }
    }
}
