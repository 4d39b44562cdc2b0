/*
 * Connects an ItemTouchHelper to a DragCallBack so list items can be reordered by dragging. Items
 * move only up or down, and swiping is off. Each onMove passes the source and target adapter
 * positions to onItemMove and accepts the move. After the helper applies it, onMoved calls
 * onItemMoved.
 */
package com.chinaums.dysmk.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 描述：拖拽回调
 */

public class DragLivingPayItemCallback extends ItemTouchHelper.Callback {
    private DragCallBack mAdapter;

    public DragLivingPayItemCallback(DragCallBack adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int firstFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so onSwiped is never reached and is left empty.
        return ItemTouchHelper.Callback.makeMovementFlags(firstFlag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder start, RecyclerView.ViewHolder end) {
        mAdapter.onItemMove(start.getAdapterPosition(), end.getAdapterPosition());
        // Returning true tells the helper the move happened, which leads it to call onMoved.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag, so a drag begins only when code calls the helper's
        // startDrag.
        return false;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        mAdapter.onItemMoved();
    }
}
