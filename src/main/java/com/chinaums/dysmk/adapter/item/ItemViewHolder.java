/*
 * A RecyclerView holder that pairs an inflated view with the Item that built it, so binding code
 * can reach that item through getmItem.
 */
package com.chinaums.dysmk.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private Item<T> mItem;

    public ItemViewHolder(View itemView, Item<T> item) {
        super(itemView);
        // AutoUtils.autoSize scales the view's sizes for the screen once, when the holder is
        // created, rather than on each bind.
        AutoUtils.autoSize(itemView);
        mItem = item;
    }

    public Item<T> getmItem() {
        return mItem;
    }
}
