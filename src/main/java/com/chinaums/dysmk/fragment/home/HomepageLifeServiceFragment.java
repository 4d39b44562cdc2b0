/*
 * Home page list of recommended services: gives HomepageBizListBaseFragment its category code, a
 * title read from a string resource, the fragment_life_service layout and per-pack analytics
 * parameters from PackDecorator.
 */
package com.chinaums.dysmk.fragment.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chinaums.dysmk.fragment.base.HomepageBizListBaseFragment;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.sddysmk.R;

/**
 * 主页列表
 */
public class HomepageLifeServiceFragment extends HomepageBizListBaseFragment {

    @Override
    @NonNull
    protected String getCategoryCode() {
        return "5300500000005";
    }

    @Override
    @NonNull
    protected String getCategoryTitle() {
        // Reads through mActivity, so it works only while the base class holds the activity.
        return mActivity.getString(R.string.title_recommend_service);
    }

    @Override
    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.analyticsEvent(getActivity(), pack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_service;
    }

}
