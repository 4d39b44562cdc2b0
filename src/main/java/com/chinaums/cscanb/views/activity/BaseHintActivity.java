package com.chinaums.cscanb.views.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.galdara.netconnect.mvpbase.IHintView;

/**
 * A scan-pay screen: messages as toasts; requests show their own progress dialog.
 */
public abstract class BaseHintActivity extends FragmentActivity implements IHintView {
    @Override
    public void showLoadingView() {
    }

    @Override
    public void dismissLoadingView() {
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
