/*
 * Supplies one fragment per tab to a pager, building each from its TabInfo. Each fragment the
 * pager actually shows is written back onto its TabInfo so other code can reach it.
 */
package com.chinaums.dysmk.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.chinaums.dysmk.model.TabInfo;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<TabInfo> mTabs;

    public MainFragmentAdapter(Context c, FragmentManager fm, ArrayList<TabInfo> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null tab list, a position past its end or a null entry all yield a null fragment.
        if (mTabs != null && position < mTabs.size()) {
            TabInfo info = mTabs.get(position);
            if (info == null)
                return null;
            fragment = info.createFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabInfo tabInfo = mTabs.get(position);
        // super.instantiateItem may return a fragment already held by the FragmentManager instead
        // of a new one. Storing its result keeps tabInfo.fragment on the instance that is really
        // displayed.
        tabInfo.fragment = (Fragment) super.instantiateItem(container, position);
        return tabInfo.fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager asks
        // for each one again.
        return POSITION_NONE;
    }
}
