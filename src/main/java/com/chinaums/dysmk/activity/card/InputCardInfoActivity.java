/*
 * Collects the details needed to bind a bank card whose number and bank are already known: a
 * reserved phone number for every card, plus an expiry month and a three-digit CVN2 for credit
 * cards. Intent extras read in initData decide whether the card is credit (type "1"), and that
 * decides whether the credit section shows and what enables Next. Tapping Next runs checkInput and
 * then skipToNextActivity, which forwards the card data to VerifySmsCodeActivity and waits for its
 * result. When that screen returns RESULT_OK, this activity returns RESULT_OK to its own caller
 * and closes.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.login.VerifySmsCodeActivity;
import com.chinaums.dysmk.activity.secondpay.util.CustomDatePicker;
import com.chinaums.dysmk.config.ConfigUtils;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.Calendar;

/**
 * 输入贷记/借记卡信息
 */
@SuppressLint("NewApi")
public class InputCardInfoActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code for the SMS verification screen, matched in onActivityResult so that only that
     * screen's result can close this one.
     */
    private static final int INPUT_CARD_RESULT = 100;

    @BindView(R.id.input_credit_info_layout)
    LinearLayout inputCreditCardInfoLayout;
    @BindView(R.id.phonenum_edit)
    PhoneClearEditText edtInputPhoneNo;
    @BindView(R.id.iv_banklogo)
    ImageView ivBanklogo;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.tv_cardtype)
    TextView tvCardtype;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_credit_card_expire)
    RelativeLayout rlCreditCardExpire;
    @BindView(R.id.tv_credit_card_expire)
    TextView tvCreditCardExpire;
    @BindView(R.id.edt_credit_card_cvn2)
    ClearEditText edtCreditCardCvn2;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;

    /**
     * "1" marks a credit card; any other value, including the default "0", is treated as debit.
     */
    private String mCardType;
    /**
     * Set by checkInput from the phone field and forwarded only after it passes Common.isPhoneNum.
     */
    private String mCardPhoneNum;
    private String mCardNum;
    private String mBankName;
    private String mCreditCardCvn2;
    /**
     * Four characters, two-digit year then two-digit month, set only by the expiry dialog; it
     * stays null until a date is picked.
     */
    private String mSelectExpireDate;
    private String mPageFrom;
    private String mBankCode;
    /**
     * Derived once in initData and then read by initView, checkInput and skipToNextActivity.
     */
    private boolean isCreditCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_input_card_info, this);
        // initData must run before initView, because initView reads isCreditCard and mBankName.
        initData();
        initView();
    }


    @SuppressLint("CheckResult")
    private void initView() {
        // The expiry and CVN2 inputs exist only for credit cards, so debit cards hide the whole
        // section.
        inputCreditCardInfoLayout.setVisibility(isCreditCard ? View.VISIBLE : View.GONE);
        tvCardtype.setText(getString(isCreditCard ? R.string.ppplugin_add_card_supportcard_credit
                : R.string.ppplugin_add_card_supportcard_debit));

        // Prefills the logged-in user's phone, which the user may still edit before continuing.
        edtInputPhoneNo.setText(UserInfoManager.getInstance().getPhone());
        tvBankname.setText(mBankName);

        // RxTextView.textChanges emits the current text on subscribe, so combineLatest fires at
        // once and Next's enabled state is correct from the start and after every edit. For
        // example, a credit card with a phone and expiry but an empty CVN2 yields false, and Next
        // stays disabled.
        Observable.combineLatest(RxTextView.textChanges(edtInputPhoneNo)
                , RxTextView.textChanges(tvCreditCardExpire)
                , RxTextView.textChanges(edtCreditCardCvn2)
                , (phone, expire, cvn2) -> {
                    if (isCreditCard) {
                        return !TextUtils.isEmpty(phone)
                                && !TextUtils.isEmpty(expire)
                                && !TextUtils.isEmpty(cvn2);
                    } else {
                        // Debit cards ignore the hidden expiry and CVN2 fields, so those empty
                        // fields cannot block Next.
                        return !TextUtils.isEmpty(phone);
                    }
                }).subscribe(hasData -> tvNext.setEnabled(hasData));

    }

    private void initData() {
        Intent intent = getIntent();
        // An absent extra falls back to the defaults shown: debit type "0", an empty card number,
        // bank name and bank code, and page origin "bindCard".
        mCardType = intent.hasExtra("cardType") ? intent.getStringExtra("cardType") : "0";
        mCardNum = intent.hasExtra("cardNum") ? intent.getStringExtra("cardNum") : "";
        mBankName = intent.hasExtra("bankName") ? intent.getStringExtra("bankName") : "";
        mBankCode = intent.hasExtra("key_bankCode") ? intent.getStringExtra("key_bankCode") : "";
        isCreditCard = "1".equals(mCardType);
        mPageFrom = intent.hasExtra("pageFrom") ? intent.getStringExtra("pageFrom") : "bindCard";
    }

    /**
     * 检查用户输入，及输入合法性检查
     */
    private boolean checkInput() {
        // The checks stop at the first failure, so an unticked agreement is reported before any
        // field error.
        if (!cbAcceptAgreement.isChecked()) {
            showToast("请先阅读并同意协议");
            return false;
        }
        if (isCreditCard) {
            // An empty expiry fails without a toast.
            if (TextUtils.isEmpty(tvCreditCardExpire.getText().toString().trim())) {
                return false;
            }
            // Length is counted on the untrimmed text and must be exactly 3; for example, "12" or
            // "1234" shows the CVN2 length prompt.
            if (edtCreditCardCvn2.getText().toString().length() != 3) {
                showToast(R.string.ppplugin_cvn2_length_error_prompt);
                return false;
            }
        }

        // The digits come from the phone field's own getInputNumString rather than its raw text.
        mCardPhoneNum = edtInputPhoneNo.getInputNumString();
        if (!Common.isPhoneNum(mCardPhoneNum)) {
            showToast(R.string.ppplugin_cardphonenum_error_prompt);
            return false;
        }
        return true;
    }


    /**
     * 跳转到短信验证。
     */
    private void skipToNextActivity() {
        final Intent intent = new Intent(InputCardInfoActivity.this, VerifySmsCodeActivity.class);
        intent.putExtra("pageFrom", mPageFrom);
        intent.putExtra("cardPhoneNum", mCardPhoneNum);
        intent.putExtra("bankName", mBankName);
        intent.putExtra("key_bankCode", mBankCode);
        intent.putExtra("cardNum", mCardNum);
        intent.putExtra("cardType", mCardType);
        // CVN2 and expiry are passed through XmEncryptUtils.getEncryptHexString and sent only for
        // credit cards; debit cards send neither extra.
        if (isCreditCard) {
            String cvn2 = edtCreditCardCvn2.getText().toString().trim();
            String encryptedCvn2 = XmEncryptUtils.getEncryptHexString(cvn2);
            String expireDate = XmEncryptUtils.getEncryptHexString(mSelectExpireDate);
            if (ConfigUtils.isV1RealNameOrBindCardAPIVersion()){
                encryptedCvn2 = XmEncryptUtils.getEncryptHexString(cvn2);
                expireDate = XmEncryptUtils.getEncryptHexString(mSelectExpireDate);
            }
            // A null or empty encrypted expiry is sent as an empty string.
            intent.putExtra("cardExpire", TextUtils.isEmpty(expireDate) ? "" : expireDate);
            intent.putExtra("creditCardCvn2", encryptedCvn2);
        }
        startActivityForResult(intent,INPUT_CARD_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can edit and
        // retry.
        if(resultCode == RESULT_OK && requestCode == INPUT_CARD_RESULT){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean bean) {
        bean.getTv_titleText().setText(getResources().getString(R.string.ppplugin_input_cardinfo_title));
    }

    @OnClick(R.id.tv_next)
    public void onNextBtnClicked() {
        if (!checkInput()) {
            return;
        }
        skipToNextActivity();
    }

    // 选择信用卡有效期
    @OnClick(R.id.rl_credit_card_expire)
    public void onCardExpireSelectBtnClicked() {
        // The start year is set on the class before an instance exists, so it is already in place
        // when the constructor runs.
        CustomDatePicker.setDefaultStartYear(Calendar.getInstance().get(Calendar.YEAR));
        CustomDatePicker dateP = new CustomDatePicker(this);
        dateP.setDayOption(false);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ppplugin_validtime_empty_prompt))
                .setView(dateP)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(fenrevex.ebank.app.R.string.ok), (dialog1, which) -> {
                    // getMonth is zero-based, hence the +1. Example: year 2027 with getMonth 2
                    // gives month "3", padded to "03", stored as "2703" and shown as "03 / 2027".
                    String year = dateP.getYear() + "";
                    String month = (dateP.getMonth() + 1) + "";
                    if (month.length() < 2) {
                        month = "0" + month;
                    }
                    // 取年份后两位加两位月份
                    mSelectExpireDate = year.substring(year.length() - 2, year.length()) + month;
                    // Setting this text also feeds the textChanges stream above, which
                    // re-evaluates whether Next is enabled.
                    tvCreditCardExpire.setText(month + " / " + dateP.getYear());
                    dialog1.dismiss();
                })
                .setNegativeButton(getResources().getString(fenrevex.ebank.app.R.string.cancle), null)
                .show();
    }

    // 点击使用协议
    @OnClick(R.id.tv_agreement)
    public void onTvAgreementClicked() {
        // Viewing the agreement does not tick cbAcceptAgreement; the user must still tick it
        // before checkInput passes.
        Intent intent = new Intent(InputCardInfoActivity.this, HelpWebActivity.class);
        intent.putExtra("helpCode", 100);
        startActivity(intent);
    }

}
