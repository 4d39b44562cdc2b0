/*
 * Lets the user reorder a RecyclerView of MyPack items by dragging, and keeps the shared list and
 * its BizItemChangeAdapter in step. The ArrayList passed to the constructor is reordered in place
 * on each move, so the adapter must read that same list. Long-press dragging is off, so a drag
 * starts only from code elsewhere, and swiping is never enabled. A held item turns light grey; on
 * release it goes back to white and the whole adapter is redrawn.
 */
package com.chinaums.dysmk.activity.callback;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;

import com.chinaums.dysmk.adapter.biz.BizItemChangeAdapter;
import com.chinaums.dysmk.model.MyPack;

import java.util.ArrayList;
import java.util.Collections;

public class DragItemTouchCallback extends Callback {
    private final BizItemChangeAdapter mIconPackBizItemChangeAdapter;
    private final ArrayList<MyPack> mIconPacks;

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false stops ItemTouchHelper from starting a drag on long press; a drag begins
        // only when startDrag is called on the helper.
        return false;
    }

    public DragItemTouchCallback(ArrayList<MyPack> iconPacks, BizItemChangeAdapter iconPackBizItemChangeAdapter) {
        this.mIconPacks = iconPacks;
        this.mIconPackBizItemChangeAdapter = iconPackBizItemChangeAdapter;
    }

    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid, drag is allowed in all four directions; swipe flags are 0, so swiping is
            // never enabled.
            return Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        // For a list layout, only up and down drag.
        return Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    public boolean onMove(RecyclerView recyclerView, ViewHolder srcVH, ViewHolder targetVH) {
        int fromPos = srcVH.getAdapterPosition();
        int toPos = targetVH.getAdapterPosition();
        int i;
        // Moves the dragged item by swapping neighbours one step at a time, so every item in
        // between shifts by one. For example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4),
        // which leaves the old item 2 at position 1 and the dragged item at 4.
        if (fromPos < toPos) {
            for (i = fromPos; i < toPos; i++) {
                Collections.swap(this.mIconPacks, i, i + 1);
            }
        } else {
            for (i = fromPos; i > toPos; i--) {
                Collections.swap(this.mIconPacks, i, i - 1);
            }
        }
        // The list is already in its new order here, so the adapter only needs to be told about
        // the move to animate it. Returning true tells ItemTouchHelper the move was accepted.
        this.mIconPackBizItemChangeAdapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    public void onMoved(RecyclerView recyclerView, ViewHolder viewHolder, int fromPos, ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    public void onSwiped(ViewHolder viewHolder, int direction) {
    }

    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // A non-idle actionState means the item is being dragged or swiped, so it is
            // highlighted in light grey. The highlight is undone in clearView.
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Rebinds every row from the reordered list once the drag ends.
        this.mIconPackBizItemChangeAdapter.notifyDataSetChanged();
    }
}
