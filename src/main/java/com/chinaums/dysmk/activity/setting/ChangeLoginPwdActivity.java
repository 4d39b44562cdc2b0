/*
 * Lets the user change their login password. Three text-change subscriptions copy the trimmed
 * field contents into fields and keep the complete button enabled only while all three are
 * non-empty. A click runs checkNewPwd, then reads the stored login role to choose the personal or
 * legal-person request. Both requests send the old and new passwords encrypted. On a successful
 * response the encrypted new password is saved under a key for that role and the screen closes.
 * initView must run before checkInputInfo, because the subscriptions call setBtnEnabled, which
 * uses btnComplete.
 */
package com.chinaums.dysmk.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginPwdChangeAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginPwdChangeAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class ChangeLoginPwdActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdConfirm;
    private Button btnComplete;

    /**
     * Trimmed copies of the three inputs. The text subscriptions keep them current, and the button
     * logic and checkNewPwd read them.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwdConfirm;
    /**
     * Encrypted form of the new password. It is set just before a request is sent, so the success
     * callback can store the same value it sent.
     */
    private String mUserNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_login_pwd, this);
        initView();
        checkInputInfo();
    }

    private void initView() {
        etOldPwd = (EditText) findViewById(R.id.et_old_login_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pay_pwd);
        etNewPwdConfirm = (EditText) findViewById(R.id.et_new_pay_pwd_confirm);
        btnComplete = (Button) findViewById(R.id.btn_complete_login_pwd);

        btnComplete.setOnClickListener(this);
    }

    /**
     * RxTextView emits the current text as soon as it is subscribed, so each field is filled, and
     * the button state set, right away. With all fields empty the button starts disabled.
     */
    private void checkInputInfo() {
        RxTextView.textChangeEvents(etOldPwd)
                .subscribe(event -> {
                    oldPwd = event.text().toString().trim();
                    setBtnEnabled();
                });
        RxTextView.textChangeEvents(etNewPwd)
                .subscribe(event -> {
                    newPwd = event.text().toString().trim();
                    setBtnEnabled();
                });
        RxTextView.textChangeEvents(etNewPwdConfirm)
                .subscribe(event -> {
                    newPwdConfirm = event.text().toString().trim();
                    setBtnEnabled();
                });
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. For example, old
     * "abc123" and new "abc123" stop at the first check, even if the confirmation differs.
     */
    private boolean checkNewPwd() {
        if (TextUtils.equals(newPwd, oldPwd)) {
            showToast(getString(R.string.hint_new_pwd_equals_old_pwd));
            return false;
        }

        if (!Common.checkLoginPassword(newPwd)) {
            showToast(getString(R.string.hint_login_passwd_rule));
            return false;
        }
        if (!TextUtils.equals(newPwd, newPwdConfirm)) {
            showToast(getString(R.string.hint_pwd_unmatch));
            return false;
        }

        return true;
    }

    private void setBtnEnabled() {
        // TextUtils.isEmpty is true for null as well as "", which covers a field whose
        // subscription has not yet emitted.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdConfirm)) {
            btnComplete.setEnabled(false);
        } else {
            btnComplete.setEnabled(true);
        }
    }

    /**
     * 修改个人登录密码
     */
    private void changeLoginPwd() {
        AbsNetCallToastListener<UserLoginPwdChangeAction.Response> listener = new AbsNetCallToastListener<UserLoginPwdChangeAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLoginPwdChangeAction.Response response) {
                // The server message is shown first, and the success message follows only when the
                // response carries no error.
                ChangeLoginPwdActivity.this.showToast(response.getErrorMsg());
                if (!response.hasError()) {
                    ChangeLoginPwdActivity.this.showToast("修改登录密码成功");
                    // Stores the encrypted new password under the personal-user key. The
                    // legal-person path uses a separate key.
                    SpUtils.saveString(ChangeLoginPwdActivity.this, "data_key_user_login_password_token", mUserNewPwd);
                    ChangeLoginPwdActivity.this.finish();
                }
            }
        };

        String oldPassWord = UmsNetRequestUtilsQmf.encryptDongyingPassword(oldPwd);
        mUserNewPwd = UmsNetRequestUtilsQmf.encryptDongyingPassword(newPwd);
        String phoneNum = UserInfoManager.getInstance().getPhone();
        ServerAPI.changeLoginPwd(phoneNum, oldPassWord, mUserNewPwd, ChangeLoginPwdActivity.this, true, listener);
    }

    /**
     * 修改法人登录密码
     */
    private void changeLegalLoginPwd() {
        AbsNetCallToastListener<UserLegalLoginPwdChangeAction.Response> listener = new AbsNetCallToastListener<UserLegalLoginPwdChangeAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLegalLoginPwdChangeAction.Response response) {
                ChangeLoginPwdActivity.this.showToast(response.getErrorMsg());
                if (!response.hasError()) {
                    ChangeLoginPwdActivity.this.showToast("修改登录密码成功");
                    SpUtils.saveString(ChangeLoginPwdActivity.this, "data_key_user_login_password_token_legal_man", mUserNewPwd);
                    ChangeLoginPwdActivity.this.finish();
                }
            }
        };

        // The local variable shadows the field, so the field is read through this.oldPwd. Unlike
        // the personal request, no phone number is sent.
        String oldPwd = UmsNetRequestUtilsQmf.encryptDongyingPassword(this.oldPwd);
        mUserNewPwd = UmsNetRequestUtilsQmf.encryptDongyingPassword(newPwd);
        ServerAPI.changeLegalLoginPwd(oldPwd, mUserNewPwd, ChangeLoginPwdActivity.this, true, listener);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.change_login_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete_login_pwd:
                if (checkNewPwd()) {
                    // A stored role of 0, which is also the default when nothing is stored, takes
                    // the personal path. Any other value takes the legal-person path.
                    if (SpUtils.getInt(ChangeLoginPwdActivity.this, "data_key_user_login_role", 0) == 0) {
                        changeLoginPwd();
                    } else {
                        changeLegalLoginPwd();
                    }
                }
                break;
        }
    }
}
