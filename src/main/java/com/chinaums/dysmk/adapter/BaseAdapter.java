/*
 * Base RecyclerView adapter that keeps the caller's list and turns each bind into a typed bindView
 * call with the item and its position. Subclasses supply onCreateViewHolder, and the holder it
 * returns must be a VH, because binding casts to VH without a check.
 */
package com.chinaums.dysmk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses make the holder and bind one item in bindView.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy; changes made to it show after a notify call.
     */
    protected List<T> data;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract void bindView(VH holder, T bean, int position);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: a holder of any other type fails here with a ClassCastException.
        bindView((VH) holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return data == null ? 0 : data.size();
    }

    /**
     * Inflates with the parent only for layout params and without attaching, because RecyclerView
     * needs an unattached item view.
     */
    public View getRootView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
