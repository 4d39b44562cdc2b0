/*
 * A touch-driven 3x3 pattern pad. A down event cancels any pending delayed clear, resets the pad
 * and calls onPatternStart. Each down, move and up event adds the cell under the finger when it
 * falls within that cell's hit circle and isn't chosen yet, and the up event passes a copy of the
 * joined cells to onPatternComplete. The selected array and the pattern list change together;
 * onDraw paints them in blue, or in red after setPattern(ERROR). postClearPatternRunnable wipes
 * the pad after a delay.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad: the finger joins cells, and the joined cells (index 0..8, row by row) are
 * handed to the listener when the finger lifts.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getIndex() {
            return row * 3 + column;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Indexed by Cell.getIndex(); it stops a cell from being added twice and picks the filled
     * circles in onDraw.
     */
    private final boolean[] selected = new boolean[9];
    private DisplayMode mode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * Kept in a field so removeCallbacks can find the same instance; a fresh lambda each time
     * could not be cancelled.
     */
    private final Runnable clearPatternRunnable = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the colour; the chosen cells stay.
     */
    public void setPattern(DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        // Clearing also drops an ERROR colour back to the default.
        mode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        // Removing first leaves only one pending clear, so a repeated call restarts the delay
        // instead of adding a second clear.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private Cell cellAt(float x, float y) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        // Before layout the size is zero, so no cell can be hit.
        if (w <= 0 || h <= 0) {
            return null;
        }
        int column = (int) (x / w);
        int row = (int) (y / h);
        // A touch beyond the view gives a column or row outside 0..2 and is rejected; a slightly
        // negative value truncates to 0 but then fails the circle test.
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return null;
        }
        float cx = (column + 0.5f) * w;
        float cy = (row + 0.5f) * h;
        // The hit radius is a third of the smaller cell side, larger than the drawn quarter. For
        // example, a 300x300 view has 100-px cells; the centre cell's centre is (150,150), and a
        // touch at (175,150) is 25 px away, within r = 33.3, so it counts.
        float r = Math.min(w, h) / 3f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r ? new Cell(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removePostClearPatternRunnable();
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                // A gesture that hits no circle gives no callback. The list is copied so that a
                // later clearPattern doesn't empty what the listener holds.
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            default:
                // Cancel and other actions go to View's handling and leave the pattern as it is.
                return super.onTouchEvent(event);
        }
    }

    private void addCell(float x, float y) {
        Cell cell = cellAt(x, y);
        // Each cell is taken once; crossing it again adds nothing, and cells skipped between two
        // touch samples aren't filled in.
        if (cell != null && !selected[cell.getIndex()]) {
            selected[cell.getIndex()] = true;
            pattern.add(cell);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        // Drawn circles use a quarter of the smaller cell side, inside the larger hit circle.
        float r = Math.min(w, h) / 4f;
        int on = mode == DisplayMode.ERROR ? Color.parseColor("#F4333C") : Color.parseColor("#1E82D2");
        for (int i = 0; i < 9; i++) {
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected[i] ? on : Color.parseColor("#999999"));
            paint.setStrokeWidth(3);
            canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, r, paint);
        }
        paint.setColor(on);
        paint.setStrokeWidth(6);
        // Lines join the centres of the joined cells in order; no line follows the finger past the
        // last cell.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
        }
    }
}
