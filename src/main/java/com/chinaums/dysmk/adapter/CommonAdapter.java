/*
 * Base ListView adapter: getView gets a recycled or new ViewHolder for the single row layout and
 * hands it, with the item at that position, to convert.
 */
package com.chinaums.dysmk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list with one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one so getCount never fails; a non-null list is kept as
        // given, not copied.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When ListView passes a recycled row, ViewHolder.get reads its holder from the view's tag
        // instead of inflating again.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
