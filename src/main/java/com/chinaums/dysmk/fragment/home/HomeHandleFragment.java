/*
 * Home "handle" screen: a title bar stretched to sit under the status bar, a TableLineLayout tab
 * row and a ViewPager holding two HandleFragment pages. Tapping a tab moves the pager, and swiping
 * the pager moves the tab highlight.
 */
package com.chinaums.dysmk.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.fragment.HandleFragment;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.view.defineviews.TableLineLayout;
import com.chinaums.sddysmk.R;

/**
 * 主界面--处理
 */
public class HomeHandleFragment extends Fragment {

    View rootView;
    TableLineLayout tableline;
    ViewPager pager;

    /**
     * The adapter hands out these same two instances, so the pager has exactly two pages, at
     * positions 0 and 1.
     */
    Fragment[] fragments = new HandleFragment[]{new HandleFragment(), new HandleFragment()};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_handle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView mTitle = rootView.findViewById(R.id.txt_title);
        int statusBarHeight = ScreenUtils.getStatusHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = mTitle.getLayoutParams();
        // Height and top padding both grow by the status bar height, so the text keeps its
        // original area below the status bar. For example, a 48 px title with a 24 px status bar
        // becomes 72 px tall with 24 px of top padding.
        layoutParams.height += statusBarHeight;
        mTitle.setLayoutParams(layoutParams);
        mTitle.setPadding(0, statusBarHeight, 0, 0);

        tableline = rootView.findViewById(R.id.handletableline);
        pager = rootView.findViewById(R.id.handleviewpager);

        tableline.setOnClickListener((view) -> {
            // The clicked view's tag must be an Integer page index; a null tag throws when it is
            // unboxed.
            int item = (int) view.getTag();
            pager.setCurrentItem(item);
        });

        // Passes the child manager of this fragment to the pages.
        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes.
                tableline.setSelect(position);
            }
        });
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager has no fragment for
            // the position yet, and it always returns the array element.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
