/*
 * Collects bank card details for real-name verification and then chains two screens. initData
 * reads the card type, bank and card number from the launching intent and shows them. For any card
 * type other than "0", the screen also asks for CVN2 and a year-month expiry. Tapping next opens
 * the OCR screen. When the OCR screen returns OK, the stored card fields go to the pay-password
 * screen. When that screen returns OK, this one finishes with RESULT_OK. The fields set in
 * initData and in the expiry dialog are read later by the two launch methods.
 */
package com.chinaums.dysmk.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.util.CustomDatePicker;
import com.chinaums.dysmk.activity.setting.SetPayPwdActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.model.para.Parameter2;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Calendar;

public class RealNameInputCardInfoActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code for the OCR screen, matched again in onActivityResult.
     */
    public static final int OCR_REQUEST = 2;
    @BindView(R.id.et_real_name_card_type)
    TextView etRealNameCardType;
    @BindView(R.id.et_bank_no_real_name)
    BankCardClearEditText etBankNoRealName;
    @BindView(R.id.et_real_name_cvn2)
    ClearEditText etRealNameCvn2;
    @BindView(R.id.et_real_name_card_expire)
    TextView etRealNameCardExpire;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_real_name_xin)
    LinearLayout llRealNameXin;
    /**
     * True only when the cardType extra is exactly "0"; a missing extra is treated as a credit
     * card, so the credit-only fields stay visible.
     */
    private boolean mIsDebit;

    private String bankCardPhone;
    private String bankCardNo;
    /**
     * 银行编码
     */
    private String bankCode;
    /**
     * 有效期
     */
    private String cardExpire;
    /**
     * 有效期（未加密）
     */
    private String cardExpirePlain;
    /**
     * cvn2
     */
    private String cardCvn2;
    /**
     * 卡类型
     */
    private String cardType;

    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_real_name_card, this);
        // initData must run before initView, because initView branches on mIsDebit, which is set
        // in initData.
        initData();
        initView();
    }

    private void initData() {
        cardType = getIntent().getStringExtra("cardType");
        bankCode = getIntent().getStringExtra("key_bankCode");
        bankName = getIntent().getStringExtra("bankName");
        bankCardPhone = getIntent().getStringExtra("key_cardPhone");
        bankCardNo = getIntent().getStringExtra("cardNo");
        // TextUtils.equals accepts null, so an absent extra gives false instead of throwing.
        mIsDebit = TextUtils.equals(cardType, "0");

        if (mIsDebit) {
            //借记卡，隐藏贷记卡相关信息
            llRealNameXin.setVisibility(View.GONE);
        } else {
            llRealNameXin.setVisibility(View.VISIBLE);
        }

        etRealNameCardType.setText((mIsDebit ? "借记卡" : "贷记卡") + "    " + bankName);
        etBankNoRealName.setText(bankCardNo);
    }

    @SuppressLint("CheckResult")
    private void initView() {

        RxViewUtils.click(tvNext, (o) -> {
            if (!mIsDebit) {
                // For credit cards CVN2 and expiry are replaced by their encrypted hex form; the
                // expiry is always encrypted from the plain value picked last.
                cardCvn2 = XmEncryptUtils.getEncryptHexString(etRealNameCvn2.getText().toString());
                // cardExpirePlain is assigned only by the expiry dialog's positive button.
                cardExpire = XmEncryptUtils.getEncryptHexString(cardExpirePlain);
            }

            startOSignActivateActivity();
        });

        RxViewUtils.click(etRealNameCardExpire, (o) -> {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The default start year is a static setting, so it must be set before the picker is
            // constructed for that picker to use it.
            CustomDatePicker.setDefaultStartYear(year);
            CustomDatePicker yearMonthPicker = new CustomDatePicker(this);
            yearMonthPicker.setDayOption(false);
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.ppplugin_validtime_empty_prompt))
                    .setView(yearMonthPicker).setCancelable(true)
                    .setPositiveButton(getResources().getString(fenrevex.ebank.app.R.string.ok), (dialog, which) -> {
                        String yearStr = yearMonthPicker.getYear() + "";
                        // The picker's month is zero-based here, so one is added and the result
                        // padded to two digits. For example, month index 2 in 2027 gives "03".
                        String monthStr = (yearMonthPicker.getMonth() + 1) + "";
                        if (monthStr.length() < 2) {
                            monthStr = "0" + monthStr;
                        }
                        // The stored form is YYMM: the last two digits of the year, then the
                        // month. For example, 2027 and "03" give "2703", while the view shows "03
                        // / 2027".
                        cardExpirePlain = yearStr.substring(yearStr.length() - 2, yearStr.length()) + monthStr;
                        // cardExpire holds the plain value until next is tapped; for credit cards
                        // it is then replaced by the encrypted form.
                        cardExpire = cardExpirePlain;
                        etRealNameCardExpire.setText(monthStr + " / " + yearStr);
                        dialog.dismiss();
                    }).setNegativeButton(getResources().getString(fenrevex.ebank.app.R.string.cancle), null).show();
        });

        if (mIsDebit) {
            tvNext.setEnabled(true);
        } else {

            // Turns each text change into a non-empty flag.
            Function<CharSequence, Boolean> map = charSequence -> !TextUtils.isEmpty(charSequence);

            // combineLatest waits until every source has emitted once. textChanges emits the
            // current text on subscription, so the button state is set right away. It is enabled
            // only while card number, CVN2 and expiry are all non-empty.
            Observable.combineLatest(
                    RxTextView.textChanges(etBankNoRealName).map(map),
                    RxTextView.textChanges(etRealNameCvn2).map(map),
                    RxTextView.textChanges(etRealNameCardExpire).map(map),
                    (b, b2, b3) -> b
                            && b2
                            && b3).subscribe((b) -> tvNext.setEnabled(b));
        }
    }

    @Override
    public void initTitleBar(TitleBarBean param) {
        param.getTv_titleText().setText(R.string.bank_card_certification);
    }

    /***
     * 跳转到OCR信息获取页面
     */
    protected void startOSignActivateActivity() {
        Intent intent = new Intent(this, OCRGetInfoActivity.class);
        // The certificate id and real name come from the UserInfoManager singleton, not from this
        // screen's intent.
        intent.putExtra("certId", UserInfoManager.getInstance().getCertifID());
        intent.putExtra("realName", UserInfoManager.getInstance().getRealName());
        intent.putExtra("bankCardNo", bankCardNo);
        intent.putExtra("phone", bankCardPhone);
        startActivityForResult(intent, OCR_REQUEST);
    }

    /**
     * 去设置验证密码
     */
    private void toSetPayPwdActivity() {
        // Forwards the extras under the same keys initData reads, plus cvn2 and cardExpire.
        // cardCvn2 is null for debit cards because it is only assigned in the credit branch.
        Intent intent = new Intent(this, SetPayPwdActivity.class);
        intent.putExtra("cardNo", bankCardNo);
        intent.putExtra("key_bankCode", bankCode);
        intent.putExtra("key_cardPhone", bankCardPhone);
        intent.putExtra("cardType", cardType);
        intent.putExtra("bankName", bankName);
        intent.putExtra("cvn2", cardCvn2);
        intent.putExtra("cardExpire", cardExpire);

        // Request code 1 is handled in onActivityResult by finishing this screen with RESULT_OK.
        startActivityForResult(intent, 1);
    }


    private static final Parameter2<String> PARA_PLAT_CODE = new Parameter2<String>("9008", "9009");
    private static final Parameter2<String> PARA_TEMPLATE_NO = new Parameter2<String>("722757", "854855");
    private static final Parameter2<String> PARA_BANK_CARD_TEMPLATE_NO = new Parameter2<String>("721410", "721410");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, request 100 and the OCR request both lead to the pay-password screen, and
        // request 1 passes success back to the caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                toSetPayPwdActivity();
            }
            if (requestCode == 1) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
            if (requestCode == OCR_REQUEST) {
                toSetPayPwdActivity();
            }
        } else if (resultCode == 101) {
            showToast(getString(R.string.text_signing_ailed));
        }
    }
}
