/*
 * Holds the CommonPayInfo for the result screen, read in the constructor from the starting
 * Intent's extras under "commonPayInfo", with both the extras and the parcel checked through
 * CommonUtils.checkNotNull.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.views.contract.PayResultContract;

public class PayResultPresenter extends RxPresenter<PayResultContract.View> implements PayResultContract.Presenter {

    CommonPayInfo commonPayInfo;

    public CommonPayInfo getCommonPayInfo() {
        return commonPayInfo;
    }

    public PayResultPresenter(Activity activity) {
        super(activity);
        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "bundle data is null");
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(commonPayInfo, "CommonPayInfo data is null");
    }
}
