package com.chinaums.dysmk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A holder that only keeps its item view. */
public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
