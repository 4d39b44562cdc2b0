package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.sddysmk.R;

/**
 * Quick registration of a public bike card for the logged-in user: the user sets the card
 * password (twice); the card is registered and bound, and RESULT_OK goes back.
 */
public class VirtualBikeCardRegisterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private EditText etPassword;
    private EditText etPasswordConfirm;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("公共自行车卡注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_bike_card_register, this);
        etPassword = (EditText) findViewById(R.id.et_bike_register_pwd);
        etPasswordConfirm = (EditText) findViewById(R.id.et_bike_register_pwd_confirm);
        Button btnRegister = (Button) findViewById(R.id.btn_bike_register);
        btnRegister.setOnClickListener(v -> register());
    }

    private void register() {
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            showToast("请输入6位数字密码");
            return;
        }
        if (!pwd.equals(etPasswordConfirm.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        ServerAPI.publicBikeQuickRegister(this, pwd, true, new AbsNetCallToastListener<BaseResponse>() {
            @Override
            public void onSuccess(Context context, BaseResponse resp) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
