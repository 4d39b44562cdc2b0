/*
 * Featured service list on the home page: gives BizBaseFragment its category code, item flag 2 and
 * layout, and logs the errCode and errInfo extras returned for request code 1003.
 */
package com.chinaums.dysmk.fragment.home;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chinaums.dysmk.fragment.base.BizBaseFragment;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.sddysmk.R;

/**
 * 首页精选服务列表
 */
public class HomepageSelectedServiceFragment extends BizBaseFragment {

    @Override
    @NonNull
    protected String getCategoryCode() {
        return "5300500000003";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            // The result is logged only when an intent with extras came back; other request codes
            // are handled only by the superclass.
            if (data != null && data.getExtras() != null) {
                String errInfo = data.getStringExtra("errInfo");
                String errCode = data.getStringExtra("errCode");
                LogUtils.i(getLogTagName() + "near field pay return:  errCode:{} errInfo:{} ", errCode, errInfo);
            }
        }
    }

    @Override
    @NonNull
    protected int getItemFlag() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_service;
    }
}
