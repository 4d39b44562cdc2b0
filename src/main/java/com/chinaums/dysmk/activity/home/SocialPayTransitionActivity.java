package com.chinaums.dysmk.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ToastUtils;
import com.galdara.escclib.EscclibAPI;

/**
 * Opens the social security card payment code for the logged-in user (service "BIZ_NATIVE_ESSC").
 * When the payment times out it returns to the main screen with pageFrom=SocialPayTransitionActivity,
 * which shows "支付超时"; when the SDK answers that its service is unavailable ("不可用") it says so;
 * otherwise it closes.
 */
public class SocialPayTransitionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoManager user = UserInfoManager.getInstance();
        EscclibAPI.init(MyApplication.getInstance(), "PROD", "DYSMK", "#BFBFBF");
        EscclibAPI.startSDKPayQRCode(this, user.getCertifID(), user.getRealName(), user.getPhone(),
                SessionManager.getInstance().getDySessionID(), false, result -> {
                    LogUtils.i("social pay result: " + result);
                    if (result != null && (result.contains("超时") || result.toLowerCase().contains("timeout"))) {
                        Intent intent = new Intent(this, DysmkMainActivity.class);
                        intent.putExtra("pageFrom", "SocialPayTransitionActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (result != null && result.contains("不可用")) {
                        ToastUtils.show(this, "电子社保卡服务不可用");
                    }
                    finish();
                }, new EscclibAPI.EscclibProgressCallBack() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }
}
