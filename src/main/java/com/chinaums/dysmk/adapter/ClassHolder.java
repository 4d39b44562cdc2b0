package com.chinaums.dysmk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

/** One group of ClassAdapter: its title, the right-hand action and the group's own list. */
public class ClassHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public TextView txtRight;
    public RecyclerView classRecycler;

    public ClassHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_class_title);
        txtRight = itemView.findViewById(R.id.txt_class_right);
        classRecycler = itemView.findViewById(R.id.class_recycler);
    }
}
