/*
 * Shows enterprise rows as titled groups, each group laid out as a vertical list. Every group's
 * inner PreferentialAdapter gets the same type and item callback, and tapping a group's action
 * reports that type.
 */
package com.chinaums.dysmk.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.dysmk.callback.ResPonse;

import java.util.List;
import java.util.Map;

/** The enterprise list as one titled group; "更多" reports the list's type, a row its map. */
public class PreferentialClassAdapter extends ClassAdapter<PreferentialAdapter.Type, Map, PreferentialAdapter> {
    /**
     * One type shared by every group and reported by every action tap.
     */
    private final PreferentialAdapter.Type type;

    public PreferentialClassAdapter(List<TitleBean> data, PreferentialAdapter.Type type,
                                    ResPonse<PreferentialAdapter.Type> rightPonse, ResPonse<Map> itemPonse) {
        super(data, rightPonse, itemPonse);
        this.type = type;
    }

    @Override
    public PreferentialAdapter createAdater(List<Map> list) {
        return new PreferentialAdapter(list, type, itemPonse);
    }

    @Override
    public void setRecycler(ClassHolder holder) {
        // Replaces the default grid of four with one item per row.
        holder.classRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
    }

    @Override
    public void initViews(ClassHolder holder, TitleBean titleBean, int position) {
        // The tap reports the adapter's type, not the group's TitleBean; the listener is set again
        // on every bind.
        holder.txtRight.setOnClickListener(v -> rightPonse.doSomething(type));
    }
}
