/*
 * Reserves room to the right of and below every child and paints the divider drawable into those
 * strips. One thickness, from size, serves both the offsets and the drawing.
 */
package com.chinaums.dysmk.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable on the right and bottom edge of each grid item.
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public RecycleViewItemDecoration(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        // The intrinsic height is used as the thickness in both directions. A drawable reporting
        // -1 gives 1 px, and a missing drawable gives 0.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip extends past the child's right edge by size, filling the corner
            // where the two strips meet.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size(), child.getBottom() + size());
            divider.draw(c);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            divider.draw(c);
        }
    }
}
