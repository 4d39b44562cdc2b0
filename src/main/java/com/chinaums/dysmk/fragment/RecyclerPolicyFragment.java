/*
 * Abstract base fragment that inflates a shared recycler layout and returns it as the fragment's
 * view. Once the host activity is created, it finds the RecyclerView and SmartRefreshLayout in
 * that root and then calls initViews, where subclasses do their setup.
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

import com.chinaums.sddysmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerPolicyFragment extends Fragment {

	protected SmartRefreshLayout refreshLayout;
	protected RecyclerView recycler;
	protected View         rootView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_recycler_policy, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		recycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);

		// initViews runs only after both lookups, so subclasses can use recycler and refreshLayout
		// inside it. Before onActivityActivityCreated both fields are still null.
		initViews();
	}

	protected abstract void initViews();
}
