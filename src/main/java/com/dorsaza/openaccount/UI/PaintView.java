/*
 * Records touch input as Path objects and replays them both in onDraw and onto a white bitmap in
 * saveBitmap, so the screen and the saved image use the same paint.
 */
package com.dorsaza.openaccount.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsaza.openaccount.constants.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The handwriting pad: one path per stroke, undo drops the last, saveBitmap writes the signature PNG (AppConfig2.idCardNumber). */
public class PaintView extends View {
    private final List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke being drawn; null between a finger lift and the next touch.
     */
    private Path current;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                // Added at touch-down so the stroke is drawn while it grows.
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down is ignored.
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            // Up, cancel and any other action end the stroke.
            default:
                current = null;
                break;
        }
        invalidate();
        // Returning true keeps the move events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path p : strokes) {
            canvas.drawPath(p, paint);
        }
    }

    /**
     * True after any touch-down, even a tap with no movement.
     */
    public boolean isDraw() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void removeAllPaint() {
        strokes.clear();
        invalidate();
    }

    public void saveBitmap() {
        // The bitmap is at least 1x1 because createBitmap rejects zero sizes, which a view has
        // before layout. PNG ignores the quality value. Errors while writing are only printed, and
        // the method reports no result.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path p : strokes) {
            canvas.drawPath(p, paint);
        }
        File file = new File(AppConfig2.idCardNumber);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
