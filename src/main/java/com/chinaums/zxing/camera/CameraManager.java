/*
 * Owns the single Camera object and the flags around it. Every method is synchronized on the
 * manager, so the main thread and the decode thread see the same state. openDriver must run before
 * startPreview and requestPreviewFrame, which do nothing while the camera is null or not
 * previewing. Each requestPreviewFrame delivers at most one frame, so a caller must request again
 * for every frame.
 */
package com.chinaums.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera for scanning: opens it on a surface, runs the preview, hands single preview
 * frames to a handler, and switches the torch. The framing rectangle is the centred square the
 * viewfinder shows and the decoder reads.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Point previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * An already open camera is reused and only the surface is rebound. The preview size read here
     * labels each frame and is what getFramingRectInPreview scales to.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewSize = size == null ? null : new Point(size.width, size.height);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting these lets the next open start a preview and recompute the rect.
            previewing = false;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Sends the next preview frame (byte[] NV21, arg1 width, arg2 height) to the handler as message what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                // The size is read when the frame arrives. Without a size or a handler the frame
                // is dropped and no message is sent.
                Point size = previewSize;
                if (handler != null && size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Computed once and cached: for a 1080x1920 display, side = 1080*5/8 = 675, left =
     * (1080-675)/2 = 202 and top = (1920-675)/3 = 415, giving (202, 415, 877, 1090).
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        // Works on a copy so the cached rect stays in screen coordinates.
        Rect rect = new Rect(getFramingRect());
        if (previewSize == null) {
            return rect;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each axis is scaled with integer division: with a 1280x720 preview and that 1080x1920
        // display, left = 202*1280/1080 = 239 and top = 415*720/1920 = 155.
        rect.left = rect.left * previewSize.x / dm.widthPixels;
        rect.right = rect.right * previewSize.x / dm.widthPixels;
        rect.top = rect.top * previewSize.y / dm.heightPixels;
        rect.bottom = rect.bottom * previewSize.y / dm.heightPixels;
        return rect;
    }
}
