/*
 * Presents a StickyListHeadersAdapter as a BaseAdapter, so a list can use it wherever a plain
 * adapter is expected and still reach the header methods. Every item, header and observer call is
 * forwarded to the wrapped adapter. It keeps no state of its own besides the two references.
 */
package com.chinaums.dysmk.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps the adapter of a list with sticky headers, handing every call on to it.
 */
class AdapterWrapper extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Package-visible, so other classes in this package can reach the wrapped adapter.
     */
    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDelegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are held by the delegate rather than by this BaseAdapter. Change notices
        // therefore reach the list only when the delegate sends them.
        mDelegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDelegate.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mDelegate.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the delegate's view unchanged, with no header attached.
        return mDelegate.getView(position, convertView, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Forwarded unchanged, since positions here match the delegate's positions one to one.
        return mDelegate.getHeaderId(position);
    }
}
