/*
 * Paints the scan overlay from CameraManager.getFramingRect() and redraws whenever setText or
 * drawViewfinder invalidates the view.
 */
package com.chinaums.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.chinaums.zxing.camera.CameraManager;

/**
 * Darkens the preview outside the framing square, draws the square's corners and a hint text below
 * it.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    /**
     * Default hint, replaced through setText.
     */
    private String text = "将二维码放入框内，即可自动扫描";

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setCameraManager has supplied a manager.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // Black at alpha 0x60 (96 of 255). The four rects cover the top, left, right and bottom of
        // the square, with the side strips ending at frame.bottom + 1, where the bottom strip
        // starts.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        // Corner arms are a tenth of the square's width and at least 4 px thick: a 675 px square
        // gives len 67 and a thickness of max(4, 11) = 11.
        int len = frame.width() / 10;
        int w = Math.max(4, len / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + w, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + w, paint);
        canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - w, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + w, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - w, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - w, frame.bottom - len, frame.right, frame.bottom, paint);
        // A null text hides the hint. The hint is 14 sp, centred, with its baseline two text
        // heights below the square.
        if (text != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
    }
}
