/*
 * Lets the user choose personal login, legal-person login or registration, and closes itself with
 * RESULT_OK once a screen it launched reports success. Both login buttons open the same
 * LoginActivity and differ only in the role number saved to shared preferences before launch: 0
 * for btn_login and 1 for btn_legal_person_login. Registration opens RegisterActivity, and the
 * finish view just closes this screen.
 */
package com.chinaums.dysmk.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class LoginRouterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.register)
    public TextView registerMsg;

    @BindView(R.id.btn_login)
    public NoDoubleClickButton btnLogin;
    /**
     * The request codes are not compared in onActivityResult, so RESULT_OK from either child ends
     * this screen.
     */
    private final int REQUEST_CODE_LOGIN = 101;
    private final int REQUEST_CODE_REGISTER = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_router, this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.login));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.btn_login, R.id.finish, R.id.register, R.id.btn_legal_person_login})
    public void onViewClicked(View view) {
        Intent mIntent = new Intent(LoginRouterActivity.this, LoginActivity.class);
        switch (view.getId()) {
            case R.id.btn_login:
                // The role is saved before the launch so it is already stored when LoginActivity
                // starts.
                SpUtils.saveInt(this, "data_key_user_login_role", 0);
                startActivityForResult(mIntent, REQUEST_CODE_LOGIN);
                break;
            case R.id.btn_legal_person_login:
                SpUtils.saveInt(this, "data_key_user_login_role", 1);
                startActivityForResult(mIntent, REQUEST_CODE_LOGIN);
                break;
            case R.id.register:
                // RegisterActivity returns RESULT_OK after any result from its gesture screen,
                // which closes this router too.
                startActivityForResult(new Intent(LoginRouterActivity.this, RegisterActivity.class), REQUEST_CODE_REGISTER);
                break;
            case R.id.finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed up; a cancelled child leaves the router open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
