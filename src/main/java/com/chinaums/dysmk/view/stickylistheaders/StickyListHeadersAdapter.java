package com.chinaums.dysmk.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter that also supplies, for each item position, a header view and a header id.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * 该方法用于获取头部view,仿照BaseAdapter.getView,提供缓存的headerView,可自行判断是否需要重新创建或者重用
     * @param position position of header
     * @param convertView headerView to reused or null
     * @param parent parent of header view
     * @return 返回一个头部view.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 该方法用于获取头部view所对应的id
     * @param position position of header
     * @return 返回当前item对应的头部id
     */
    long getHeaderId(int position);

}
