/*
 * A base fragment that inflates a shared recycler layout and hands its views to subclasses.
 * onCreateView inflates and stores the root. onActivityCreated then finds the recycler, the
 * refresh layout and three LinearLayouts, and only after that calls initViews. Subclasses can
 * therefore use these fields inside initViews but not before.
 */
package com.chinaums.dysmk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chinaums.sddysmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerFragment extends Fragment {
    protected View rootView;
    protected RecyclerView recycler;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout qc;
    protected LinearLayout payqrcode;
    protected LinearLayout scan_code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_recycler, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        qc = (LinearLayout) rootView.findViewById(R.id.qc);
        payqrcode = (LinearLayout) rootView.findViewById(R.id.payqrcode);
        scan_code = (LinearLayout) rootView.findViewById(R.id.scan_code);
        initViews();
    }

    /**
     * Called once per onActivityCreated, after every protected view field has been looked up.
     */
    protected abstract void initViews();


}
