/*
 * Sets the new payment password at the end of the reset flow. Card details, mobile and verifyCode
 * are read from the intent extras. The complete button is enabled only when both fields hold
 * exactly six characters. On click, checkInput stores the trimmed entries and requires them to
 * match, and only then does resetPaypwd encrypt both with the account number and send them with
 * the card data to ServerAPI.resetPaypwd. On success the server message is shown and RESULT_OK is
 * returned, which the SMS screen uses to close itself.
 */
package com.chinaums.dysmk.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ResetPayPwdNewActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.edt_passwd)
    ClearEditText edtPasswd;
    @BindView(R.id.edt_passwd_confirm)
    ClearEditText edtPasswdConfirm;
    @BindView(R.id.btn_complete)
    NoDoubleClickButton btnComplete;

    /**
     * Written by checkInput and read by resetPaypwd, so checkInput has to run first.
     */
    private String mPwdSet;
    private String mPwdConfirm;

    /**
     * 前一界面传递过来的参数
     */
    private String cardNo;
    private String cardType;
    private String validDate;
    private String cvn2;
    private String mobile;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_reset_paypwd, this);

        Intent intent = getIntent();
        cardNo = intent.getStringExtra("cardNo");
        cardType = intent.getStringExtra("cardType");
        verifyCode = intent.getStringExtra("verifyCode");
        cvn2 = intent.getStringExtra("cvn2");
        // The expiry arrives under the key "cardExpire" but is sent to the server as validDate.
        validDate = intent.getStringExtra("cardExpire");
        mobile = intent.getStringExtra("mobile");

        initComponent();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
    }

    private void initComponent() {
        edtPasswd.requestFocus();

        // Shared by both fields. For example, "" gives false, "12345" gives false and "123456"
        // gives true.
        Function<CharSequence, Boolean> checker = new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence) && charSequence.toString().length() == 6;
            }
        };

        Observable<Boolean> pwd1 = RxTextView.textChanges(edtPasswd).map(checker);
        Observable<Boolean> pwd2 = RxTextView.textChanges(edtPasswdConfirm).map(checker);
        // combineLatest emits only once both fields have produced a value, and then emits again on
        // every change. The button is enabled only when both are six characters long.
        Observable.combineLatest(pwd1, pwd2, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(@NonNull Boolean aBoolean, @NonNull Boolean aBoolean2) throws Exception {
                return aBoolean && aBoolean2;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                btnComplete.setEnabled(aBoolean);
            }
        });
    }

    private boolean checkInput() {
        // Both values are trimmed before they are compared and encrypted.
        mPwdSet = edtPasswd.getText().toString().trim();
        mPwdConfirm = edtPasswdConfirm.getText().toString().trim();
        // TextUtils.equals compares the two entries' content. On a mismatch a toast is shown and
        // nothing is sent.
        if(!TextUtils.equals(mPwdConfirm, mPwdSet)){
            showToast(R.string.hint_pwd_unmatch);
            return false;
        }
        return true;
    }

    public void resetPaypwd() {
        // Each password is encrypted with the current account number, and both the password and
        // its confirmation are sent.
        String paypwd = XmEncryptUtils.getEncryptPassword(mPwdSet, UserInfoManager.getInstance().getAccountNo());
        String confirmPaypwd = XmEncryptUtils.getEncryptPassword(mPwdConfirm, UserInfoManager.getInstance().getAccountNo());

        ServerAPI.resetPaypwd(paypwd, confirmPaypwd, cardType, cardNo, cvn2,
                validDate, mobile, verifyCode, this, true, new AbsNetCallToastListener() {

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        // Only success is overridden, so errors use the base listener's handling
                        // and the screen stays open. RESULT_OK is what lets the previous screen
                        // finish.
                        showToast(response.getErrorMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /************************************************
     *     region event handler
     ************************************************/

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // Validation runs first because it fills mPwdSet and mPwdConfirm, which resetPaypwd
        // encrypts.
        if (checkInput()) {
            resetPaypwd();
        }
    }

}
