/*
 * Caches findViewById results by view id, so each id in a row is looked up once for the life of
 * the holder, across all the items it is bound to.
 */
package com.chinaums.dysmk.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that caches the views looked up in its row.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not found caches null and is looked up again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type must match the real view.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
