/*
 * Lets the user change their six-digit payment password. The three fields are capped at six
 * characters, and a combined text stream enables the confirm button only while all three hold
 * text. On confirm, checkInput re-reads and validates the fields. changePaypwd then encrypts all
 * three values with the account number and sends them. A success toast closes the screen, while a
 * server error shows the server's message and leaves the screen open.
 */
package com.chinaums.dysmk.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 修改支付密码
 */
public class ChangePayPwdActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * These fields are filled by ChangePayPwdActivity_ViewBinding, so they must stay non-private
     * and be used only after setContentLayout has bound the views.
     */
    @BindView(R.id.et_old_pay_pwd)
    ClearEditText etOldPayPwd;
    @BindView(R.id.et_new_pay_pwd)
    ClearEditText etNewPayPwd;
    @BindView(R.id.et_new_pay_pwd_confirm)
    ClearEditText etNewPayPwdConfirm;
    @BindView(R.id.btn_confirm_pay_pwd)
    NoDoubleClickButton btnConfirmPayPwd;
    
    private String oldPwd;
    private String newPwd;
    private String newPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_pay_pwd, this);

        bindViewObserver();
    }

    @SuppressLint("CheckResult")
    private void bindViewObserver() {
        // 支付密码只能输入6位
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        etOldPayPwd.setFilters(filters);
        etNewPayPwd.setFilters(filters);
        etNewPayPwdConfirm.setFilters(filters);
        // 监听三个输入控件，如果都有数据，则确认按钮可用，否则不可用
        Observable.combineLatest(RxTextView.textChanges(etOldPayPwd),
                RxTextView.textChanges(etNewPayPwd),
                RxTextView.textChanges(etNewPayPwdConfirm),
                (oldPwd, newPwd, confirmPwd) -> {
                    return !TextUtils.isEmpty(oldPwd)
                            && !TextUtils.isEmpty(newPwd)
                            && !TextUtils.isEmpty(confirmPwd);
                }).subscribe(enable -> btnConfirmPayPwd.setEnabled(enable));
    }

    private boolean checkInput() {
        // The values are read fresh at click time and not taken from the observer above. This is
        // where the three String fields get their values.
        oldPwd = etOldPayPwd.getText().toString().trim();
        newPwd = etNewPayPwd.getText().toString().trim();
        newPwdConfirm = etNewPayPwdConfirm.getText().toString().trim();

        // The length filter caps input but does not enforce a minimum, and trimming can shorten a
        // value. For example, "12345 " trims to five characters and fails here.
        if (newPwd.length() != 6 || oldPwd.length() != 6 || newPwdConfirm.length() != 6) {
            showToast(R.string.hint_pay_pwd_rule);
            return false;
        }
        if (!TextUtils.equals(newPwd, newPwdConfirm)) {
            showToast(R.string.hint_pwd_unmatch);
            return false;
        }
        // Runs after the match check, so old "123456" with new and confirm both "654321" passes,
        // while new "654321" with confirm "654320" stops at the mismatch.
        if (TextUtils.equals(oldPwd, newPwd)) {
            showToast(R.string.hint_new_pwd_equals_old_pwd);
            return false;
        }

        return true;
    }

    /**
     * Must run after checkInput, which sets the three fields it encrypts.
     */
    void changePaypwd() {
        // 修改支付密码,加密
        String oldPassWord = XmEncryptUtils.getAccoutSysEncryptData(oldPwd,
                UserInfoManager.getInstance().getAccountNo());
        String newPassWord = XmEncryptUtils.getAccoutSysEncryptData(newPwd,
                UserInfoManager.getInstance().getAccountNo());
        // The confirmation is encrypted and sent separately, even though checkInput has already
        // required it to equal the new password.
        String newConfirmPassWord = XmEncryptUtils.getAccoutSysEncryptData(newPwdConfirm,
                UserInfoManager.getInstance().getAccountNo());

        //修改支付密码
        ServerAPI.changePaypwd(oldPassWord, newPassWord, newConfirmPassWord, ChangePayPwdActivity.this, true, new AbsNetCallToastListener() {
            
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                if (response.hasError()) {
                    ChangePayPwdActivity.this.showToast(response.getErrorMsg());
                } else {
                    ChangePayPwdActivity.this.showToast(R.string.msg_change_pay_pwd_success);
                    ChangePayPwdActivity.this.finish();
                }

            }
        });
    }

    //提交
    @OnClick(R.id.btn_confirm_pay_pwd)
    public void onConfirmClick() {
        if (checkInput()) {
            changePaypwd();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.change_pay_pwd);
    }
}
