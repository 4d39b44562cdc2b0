package com.kernal.bankcard.utils;

import android.content.res.Resources;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * The sizes the bank-card scanner works with: the preview size chosen from the camera, and the size
 * of the surface that shows it (the landscape screen).
 */
public class CameraSetting {

    public static int preWidth;
    public static int preHeight;
    public static int surfaceWidth;
    public static int surfaceHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        surfaceWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        surfaceHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Chooses the largest supported preview size that is not wider than 1920 pixels. */
    public static void getCameraPreParameters(Camera camera) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= 1920 && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best == null) {
            best = camera.getParameters().getPreviewSize();
        }
        preWidth = best.width;
        preHeight = best.height;
    }
}
