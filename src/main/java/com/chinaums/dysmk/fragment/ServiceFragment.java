/*
 * Gives the homepage business base fragment a fixed business code string and the
 * government-service layout to inflate; it adds nothing else.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.fragment.base.HomepageBizBaseFragment;
import com.chinaums.sddysmk.R;

public class ServiceFragment extends HomepageBizBaseFragment {
    @NonNull
    @Override
    protected String getBizCode() {
        return "BIZ-LOCAL-SD_DY-ZLSJF";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_government_service;
    }
}
