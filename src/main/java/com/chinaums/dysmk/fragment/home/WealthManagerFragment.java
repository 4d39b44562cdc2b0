/*
 * Configures a BizBaseFragment subclass by overriding its hooks: the grid layout resource, pack
 * parameters from PackDecorator.analyticsEvent for the current activity, a fixed category code
 * string and an item flag of 0.
 */
package com.chinaums.dysmk.fragment.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chinaums.dysmk.fragment.base.BizBaseFragment;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.sddysmk.R;

public class WealthManagerFragment extends BizBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biz_gv;
    }

    @Nullable
    @Override
    protected String getPackParams(BasePack pack) {
        return PackDecorator.analyticsEvent(getActivity(), pack);
    }

    @NonNull
    @Override
    protected String getCategoryCode() {
        return "5300500000003";
    }

    @NonNull
    @Override
    protected int getItemFlag() {
        return 0;
    }
}
