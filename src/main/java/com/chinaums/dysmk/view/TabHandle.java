/*
 * Builds a row of inflated tab views from a list of TabInfo and keeps the selected tab in step
 * with a ViewPager. init inflates one child per entry and selects the given position. Clicks and
 * focus changes map a child back to its index and call setCurrentTab, which moves the selected
 * flag and switches the pager page. Each child id is BSSEEID plus its index, and onClick recovers
 * the index by subtracting it. init must run before any selection, because setCurrentTab and the
 * three-argument add use mViewPager and mTabs.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TabInfo;
import com.chinaums.sddysmk.R;

import java.util.List;

public class TabHandle extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private LayoutInflater mInflater;
    private int mSelectedTab = 0;
    /**
     * Base added to each tab index to form the child view id.
     */
    private final int BSSEEID = 0xFFFF00;
    private boolean mChangeOnClick = true;
    private int mCurrID = 0;
    private Context mContext;
    private ViewPager mViewPager;
    private int mTotal = 0;
    private List<TabInfo> mTabs;

    public TabHandle(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public TabHandle(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private String getTitle(int index) {
        // A null list or an index past the end yields null instead of throwing.
        if (mTabs == null || mTabs.size() <= index) {
            return null;
        }
        return mTabs.get(index).getName();
    }

    private int getIcon(int index) {
        if (mTabs == null || mTabs.size() <= index) {
            return 0;
        }
        return mTabs.get(index).getIcon();
    }

    private boolean hasTips(int index) {
        if (mTabs == null || mTabs.size() <= index) {
            return false;
        }
        return mTabs.get(index).hasTips;
    }

    public void onScrolled(int currentStart) {
        invalidate();
    }

    public synchronized void onSwitched(int position) {
        // Re-sending the current position does nothing; range checking is left to setCurrentTab.
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
        invalidate();
    }

    public void init(int position, List<TabInfo> tabs, ViewPager mViewPager) {
        removeAllViews();
        // Reset before setCurrentTab, which deselects the child at mSelectedTab; an old index
        // could point past the new children.
        mSelectedTab = 0;

        this.mViewPager = mViewPager;
        mTabs = tabs;
        // Kept so updateTabs rebuilds the same number of tabs.
        mTotal = tabs.size();
        for (int i = 0; i < mTotal; i++) {
            add(getTitle(i), getIcon(i), tabs.get(i).hint);
        }

        setCurrentTab(position);
        invalidate();
    }

    public void updateTabs(List<TabInfo> tabs) {
        removeAllViews();
        mTabs = tabs;
        // Loops to mTotal from the last init, not to the new list's size, so the new list must
        // hold at least that many entries or tabs.get throws.
        for (int i = 0; i < mTotal; i++) {
            add(getTitle(i), getIcon(i), tabs.get(i).hint);
        }

        // Reselects the previous index, which also sends it to the pager again.
        setCurrentTab(mSelectedTab);
        invalidate();
    }

    public void updateChildTips(int index, boolean hasTips) {
        // index must be a current child; getChildAt gives null otherwise and the cast and lookup
        // fail.
        ImageView tabIcon = (ImageView) getChildAt(index).findViewById(R.id.iv_tabIcon);
        if (hasTips) {
            tabIcon.setVisibility(VISIBLE);
        } else {
            tabIcon.setVisibility(GONE);
        }
    }

    protected void add(int icon, String drawableName, int imgId, boolean hasTips) {
        View tabIndicator = mInflater.inflate(R.layout.item_activity_main_bottom_tab, this, false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.tv_tabName);
        ImageView tabIcon = (ImageView) tabIndicator.findViewById(R.id.iv_tabIcon);

        tabIcon.setImageResource(imgId);
        title.setText(drawableName);
        if (hasTips) {
            tabIcon.setVisibility(VISIBLE);
        } else {
            tabIcon.setVisibility(GONE);
        }

        // Uses the running counter without wrapping it, unlike the three-argument add.
        tabIndicator.setId(BSSEEID + (mCurrID++));
        tabIndicator.setOnClickListener(this);
        addView(tabIndicator);
    }

    protected void add(String drawableName, int imgId, String hint) {
        View tabIndicator = mInflater.inflate(R.layout.item_activity_main_bottom_tab, this, false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.tv_tabName);
        ImageView tabIcon = (ImageView) tabIndicator.findViewById(R.id.iv_tabIcon);
        TextView hint_txt = (TextView) tabIndicator.findViewById(R.id.tv_hint_text);

        tabIcon.setImageResource(imgId);
        // A badge appears only for a non-empty hint other than "0"; otherwise visibility stays as
        // the layout sets it.
        if (!Common.isNullOrEmpty(hint) && !"0".equals(hint)) {
            hint_txt.setText(hint);
            hint_txt.setVisibility(VISIBLE);
        }
        title.setText(drawableName);

        // Wrapping by the list size keeps ids at BSSEEID + 0..n-1 across rebuilds; with 4 tabs the
        // counter is 4 after init, and the next rebuild's first add wraps it to 0.
        mCurrID = mCurrID % mTabs.size();
        tabIndicator.setId(BSSEEID + mCurrID);
        mCurrID++;
        tabIndicator.setOnClickListener(this);
        addView(tabIndicator);
    }

    public void setDisplayedPage(int page) {
        // Only records the index; no child selection or pager change happens here.
        mSelectedTab = page;
    }


    public void setChangeOnClick(boolean flag) {
        this.mChangeOnClick = flag;
    }

    public boolean getChangeOnClick() {
        return mChangeOnClick;
    }

    public void onClick(View clickedTab) {
        // Example: the third tab has id 0xFFFF02, so the index is 2.
        setCurrentTab(clickedTab.getId() - BSSEEID);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public synchronized void setCurrentTab(int index) {
        // Out-of-range indexes, including any while there are no children, are ignored.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        // Deselect before moving the index; this relies on mSelectedTab being a valid child.
        getChildAt(mSelectedTab).setSelected(false);
        mSelectedTab = index;
        getChildAt(mSelectedTab).setSelected(true);
        // false switches the page without the smooth-scroll animation.
        mViewPager.setCurrentItem(mSelectedTab, false);
        invalidate();
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // When the bar itself gains focus, focus is passed to the selected tab.
        if (view == this && hasFocus && getTabCount() > 0) {
            getChildAt(mSelectedTab).requestFocus();
            return;
        }
        if (hasFocus) {
            final int tabCount = getTabCount();
            // Maps a focused child view to its index by identity.
            for (int i = 0; i < tabCount; i++) {
                if (getChildAt(i) == view) {
                    setCurrentTab(i);
                    break;
                }
            }
        }
    }
}
