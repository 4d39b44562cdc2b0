/*
 * Shows a vertical list of ten placeholder rows through PreferentialAdapter in its FINAN mode,
 * with a grey divider between rows. onCreateView inflates the layout and keeps its root.
 * onActivityCreated then finds the RecyclerView in that root, so it depends on onCreateView having
 * run first.
 */
package com.chinaums.dysmk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandleFragment extends Fragment {

    View rootView;
    RecyclerView recycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_handle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is the one stored by onCreateView; if no view was created it is null and this
        // lookup fails.
        recycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not scroll on its own inside an enclosing
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        PreferentialAdapter adapter = new PreferentialAdapter(initDatas() , PreferentialAdapter.Type.FINAN , null);
        recycler.setAdapter(adapter);

        DividerItemDecoration build = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The default divider drawable is replaced with bg_gray.
        build.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray));
        recycler.addItemDecoration(build);
    }
    /**
     * Builds a new list on each call: ten raw maps, each with the same "title" and "content"
     * strings, which are the keys handed to the adapter.
     */
    public List<Map> initDatas(){
        List<Map> mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map map = new HashMap();
            map.put("title" , "考虑的杰弗里斯有限公司");
            map.put("content" , "恐龙当家法律会计师代理费");
            mList.add(map);
        }
        return mList;
    }
}
