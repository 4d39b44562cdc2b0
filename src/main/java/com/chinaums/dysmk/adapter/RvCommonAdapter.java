/*
 * Base RecyclerView adapter with a single item layout: each holder is a RecyclerViewHolder, and
 * convert fills it with the item at its position.
 */
package com.chinaums.dysmk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with one item layout; subclasses fill an item in convert.
 */
public abstract class RvCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public RvCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        // A null list becomes an empty one; a non-null list is kept as given, not copied.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mLayoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context; the parent only supplies layout params, and the
        // view is not attached.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Reads mDatas at bind time, so callers must notify after changing the list.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);
}
