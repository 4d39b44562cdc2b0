/*
 * Draws a bank-card-shaped frame centred in the view and colours each side from a flag set through
 * its setter. The setters use postInvalidate, so they can be called off the UI thread, and each
 * call redraws all four sides.
 */
package com.kernal.bankcard.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card frame drawn over the camera preview. Each side turns green when the recogniser reports the
 * card's edge there (1), white otherwise (0).
 */
public class ViewfinderView extends View {

    /**
     * One paint is reused for every side, and drawSide sets its colour before each line.
     */
    private final Paint paint = new Paint();
    /**
     * Any value other than 1 draws white, so only 1 marks a found edge.
     */
    private int leftLine, topLine, rightLine, bottomLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setLeftLine(int leftLine) {
        this.leftLine = leftLine;
        postInvalidate();
    }

    public void setTopLine(int topLine) {
        this.topLine = topLine;
        postInvalidate();
    }

    public void setRightLine(int rightLine) {
        this.rightLine = rightLine;
        postInvalidate();
    }

    public void setBottomLine(int bottomLine) {
        this.bottomLine = bottomLine;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The same card frame as ScanCamera's recognition area: 80% of the height, bank-card ratio 1.585.
        int frameHeight = (int) (height * 0.8);
        // Example: a 600-pixel-high view gives a 480-pixel frame 760 wide (480 × 1.585 = 760.8,
        // truncated), and if the view is narrower than that, left goes negative and the frame runs
        // past the sides.
        int frameWidth = (int) (frameHeight * 1.585);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        int right = left + frameWidth;
        int bottom = top + frameHeight;
        drawSide(canvas, leftLine, left, top, left, bottom);
        drawSide(canvas, topLine, left, top, right, top);
        drawSide(canvas, rightLine, right, top, right, bottom);
        drawSide(canvas, bottomLine, left, bottom, right, bottom);
    }

    private void drawSide(Canvas canvas, int found, int x1, int y1, int x2, int y2) {
        paint.setColor(found == 1 ? Color.GREEN : Color.WHITE);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
