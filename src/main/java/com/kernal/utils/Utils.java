/*
 * Converts NV21 camera bytes to packed opaque ARGB ints with fixed-point integer arithmetic,
 * clamping each channel to 18 bits.
 */
package com.kernal.utils;

public class Utils {

    /**
     * Converts an NV21 camera frame (Y plane, then interleaved V/U at half resolution) to ARGB_8888
     * pixels, one int per pixel.
     */
    public static int[] convertYUV420_NV21toARGB8888(byte[] data, int width, int height) {
        int size = width * height;
        int[] pixels = new int[size];
        for (int j = 0; j < height; j++) {
            // Two image rows share one chroma row: rows 2 and 3 both read chroma row 1, which
            // starts at offset size + width.
            int uvRow = size + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = (data[j * width + i] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                // i & ~1 rounds down to an even index, so neighbouring pixels share one V,U pair,
                // V first.
                int uv = uvRow + (i & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Channels are 18-bit fixed point, and the shifts take bits 10 to 17 of each and
                // place them in the red, green and blue bytes.
                pixels[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return pixels;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }
}
