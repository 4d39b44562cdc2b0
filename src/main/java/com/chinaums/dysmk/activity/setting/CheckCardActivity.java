/*
 * Collects the phone number and, for credit cards only, the CVN2 and expiry date, then passes them
 * on to ResetPayPasswordVerifySmsCodeActivity. onCreate reads cardType from the launching intent
 * to set isCreditCard. bindViews uses that flag to show the right fields and to turn btnNext on
 * and off as the text changes. A click on btnNext runs checkInput, which copies the field values
 * that toNextStep reads. When the next screen returns RESULT_OK for request 1, this screen returns
 * RESULT_OK as well and closes.
 */
package com.chinaums.dysmk.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

public class CheckCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {


    @BindView(R.id.ll_debit)
    LinearLayout llDebit;
    @BindView(R.id.edt_cvn2)
    ClearEditText edtCvn2;
    @BindView(R.id.edt_validDate)
    ClearEditText edtValidDate;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.edt_mobile)
    PhoneClearEditText edtMobile;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    /**
     * True only when the cardType extra is exactly "1". A missing extra or any other value takes
     * the debit path, which asks only for the phone number.
     */
    private boolean isCreditCard = false;

    private String cardType;
    /**
     * These are filled by checkInput and then read by toNextStep, so they are only current right
     * after a successful check.
     */
    private String cvn2;
    private String validDate;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_checkcrad_dongying, this);
        enableTitleBar();

        //获取上个界面传过来的信息
        cardType = getIntent().getStringExtra("cardType");
        isCreditCard = TextUtils.equals(cardType, "1");

        // Runs last because it needs both the bound views from the layout and the card type read
        // above.
        bindViews();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
    }

    private void bindViews() {
        // The debit section is hidden for both card types, so a debit card shows only the phone
        // field.
        llDebit.setVisibility(View.GONE);
        llCredit.setVisibility(isCreditCard ? View.VISIBLE : View.GONE);

        btnNext.setEnabled(false);
        // combineLatest re-runs the rule whenever any of the three fields changes, using the
        // latest text of the other two. RxTextView.textChanges emits each field's current text on
        // subscription, so the button state is set straight away. For debit cards the CVN2 and
        // date fields still feed the stream but are ignored.
        Observable<Boolean> ob = Observable.combineLatest(
                RxTextView.textChanges(edtMobile), RxTextView.textChanges(edtCvn2), RxTextView.textChanges(edtValidDate),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence mobile, CharSequence cvn2, CharSequence validDate) {
                        //信用卡
                        if (isCreditCard) {
                            // Credit rule: the phone number with spaces removed must pass
                            // Common.isPhoneNum, the trimmed CVN2 must be exactly three
                            // characters, and the date must be non-empty. For example, a valid
                            // phone with CVN2 "12" gives false and keeps the button disabled.
                            return !(TextUtils.isEmpty(mobile) || !Common.isPhoneNum(PhoneClearEditText.ereaseSpace(mobile.toString()))
                                    || TextUtils.isEmpty(cvn2) || cvn2.toString().trim().length() != 3 || TextUtils.isEmpty(validDate));
                        } else {
                            //借记卡
                            return !(TextUtils.isEmpty(mobile) || !Common.isPhoneNum(PhoneClearEditText.ereaseSpace(mobile.toString())));

                        }
                    }
                });

        ob.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAvaliable) {
                btnNext.setEnabled(isAvaliable);
            }
        });
    }

    /**
     * Runs on click and repeats the live rule, with a toast for the first failure in this order:
     * CVN2, expiry date, phone. A false result stops navigation. The phone number is taken from
     * getInputNumString, and empty fields become "" so the checks below never see null.
     */
    private boolean checkInput() {
        mobile = TextUtils.isEmpty(edtMobile.getText()) ? "" : edtMobile.getInputNumString();
        cvn2 = TextUtils.isEmpty(edtCvn2.getText()) ? "" : edtCvn2.getText().toString();
        validDate = TextUtils.isEmpty(edtValidDate.getText()) ? "" : edtValidDate.getText().toString();
        if (isCreditCard) {
            if (TextUtils.isEmpty(cvn2) || cvn2.length() != 3) {
                showToast(getString(R.string.hit_input_cvn2));
                return false;
            }
            if (TextUtils.isEmpty(validDate)) {
                showToast(getString(R.string.hint_card_avalible_date));
                return false;
            }
        }
        if (!Common.isPhoneNum(mobile)) {
            showToast(getString(R.string.register_tip_phone));
            return false;
        }
        return true;
    }

    /**
     * Each dialog is built on first use and then reused for the rest of this activity's life.
     */
    private Dialog cvn2Dialog;
    private Dialog dateDialog;

    private void showCvn2Dialog() {
        if (cvn2Dialog == null) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int space = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
            llp.setMargins(space, space, space, space);
            ImageView cvn2Tipimage = new ImageView(this);
            ll.addView(cvn2Tipimage, llp);

            cvn2Tipimage.setImageResource(R.drawable.image_cvn2_tip);
            cvn2Dialog = new SmkDialog.Builder(this).injcetLayout(ll, null)
                    .build();
        }
        if (!cvn2Dialog.isShowing()) {
            cvn2Dialog.show();
        }
    }

    /**
     * Built the same way as showCvn2Dialog; only the tip image differs.
     */
    private void showDateDialog() {
        if (dateDialog == null) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int space = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
            llp.setMargins(space, space, space, space);
            ImageView cvn2Tipimage = new ImageView(this);
            ll.addView(cvn2Tipimage, llp);

            cvn2Tipimage.setImageResource(R.drawable.img_card_avalible_date);
            dateDialog = new SmkDialog.Builder(this).injcetLayout(ll, null)
                    .build();
        }
        if (!dateDialog.isShowing()) {
            dateDialog.show();
        }
    }

    /**
     * The two tip icons open their dialogs without any validation; only btn_next goes through
     * checkInput first.
     */
    @OnClick({R.id.btn_next, R.id.img_cvn2_tip, R.id.img_date_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next://下一步
                if (checkInput()) {
                    toNextStep();
                }
                break;
            case R.id.img_cvn2_tip://cvn2图片弹框
                showCvn2Dialog();
                break;
            case R.id.img_date_tip:
                showDateDialog();
                break;
        }
    }

    /**
     * 跳转到下一个步骤
     */
    private void toNextStep() {
        Intent intent = new Intent();
        intent.setClass(this, ResetPayPasswordVerifySmsCodeActivity.class);
        intent.putExtra("mobile", mobile);//传入电话号码
        // Adds every extra from the launching intent after mobile. When started from
        // CheckCardIdentifyStateActivity these are cardNo, cardType and canVerify.
        intent.putExtras(getIntent().getExtras());//把上个页面的信息也传入
        if (isCreditCard) {
            //将cvn2和卡有效期作为参数传入到下个页面
            //信用卡需要cvn2和有效期,借记卡不需要
            String encryCvn2 = XmEncryptUtils.getAccoutSysEncryptData(cvn2, UserInfoManager.getInstance().getAccountNo());
            String encryValidDate = XmEncryptUtils.getAccoutSysEncryptData(validDate, UserInfoManager.getInstance().getAccountNo());
            // Both values were passed through XmEncryptUtils with the current account number from
            // UserInfoManager, so only the results go into the intent.
            intent.putExtra("cvn2", encryCvn2);
            intent.putExtra("cardExpire", encryValidDate);
        }

        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 1 closes this screen; any other result leaves it
        // open so the fields can be edited. Setting RESULT_OK lets CheckCardIdentifyStateActivity,
        // which starts this screen with request 1, close as well.
        if (resultCode == RESULT_OK&& requestCode==1 ) {
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
