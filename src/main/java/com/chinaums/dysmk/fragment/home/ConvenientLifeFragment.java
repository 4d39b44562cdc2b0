/*
 * Supplies BizBaseFragment with the category code, the grid layout fragment_biz_gv, item flag 0,
 * and the analytics parameters that PackDecorator builds for each pack from the current activity.
 */
package com.chinaums.dysmk.fragment.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chinaums.dysmk.fragment.base.BizBaseFragment;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.sddysmk.R;

/**
 * 便民生活服务列表
 */
public class ConvenientLifeFragment extends BizBaseFragment {

    @Override
    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.analyticsEvent(getActivity(), pack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biz_gv;
    }

    @Override
    @NonNull
    protected String getCategoryCode() {
        return "5300500000005";
    }

    @Override
    @NonNull
    protected int getItemFlag() {
        return 0;
    }

}
