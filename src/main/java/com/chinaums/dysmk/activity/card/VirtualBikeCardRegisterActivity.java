/*
 * Registers a public-bike card from a single password field. The next button is enabled only while
 * that field holds text, and a tap passes the text to ServerAPI.publicBikeQuickRegister. On
 * success the screen sets RESULT_OK and finishes, so the activity that started it for result can
 * react. Only onSuccess is overridden in the network listener.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.os.Bundle;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * 公共自行车快捷注册：以实名信息注册并绑定公共自行车卡，成功后返回 RESULT_OK
 */
public class VirtualBikeCardRegisterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Password input; register() sends its text exactly as typed, with no trimming and no length
     * check beyond the button's non-empty rule.
     */
    private ClearEditText etCardPsswd;
    private NoDoubleClickButton btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_bike_card_register, this);
        etCardPsswd = (ClearEditText) findViewById(R.id.et_card_psswd);
        btnNext = (NoDoubleClickButton) findViewById(R.id.btn_next);
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so the button
        // state is set right away. With the field empty at start, the button begins disabled and
        // then follows every edit.
        RxTextView.textChanges(etCardPsswd).subscribe(s -> btnNext.setEnabled(UmsStringUtils.hasValue(s.toString())));
        RxViewUtils.click(btnNext, o -> register());
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_register_bike_card));
    }

    private void register() {
        ServerAPI.publicBikeQuickRegister(this, etCardPsswd.getText().toString(), true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                // RESULT_OK has to be set before finish() so that it reaches the activity that
                // started this one for result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
