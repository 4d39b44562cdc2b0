/*
 * Collects a name, ID number, bank card number and card phone for bank-card real-name
 * verification, then asks the server whether the card supports it. Next is enabled only while the
 * agreement box is checked and all four fields hold text. Tapping Next validates the phone before
 * the server check. For a supported card, the returned type, bank code and bank name are passed
 * with the card number and phone to RealNameInputCardInfoActivity. A RESULT_OK from that screen
 * finishes this one with RESULT_OK. A name and ID already in the user record are prefilled and
 * locked.
 */
package com.chinaums.dysmk.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activitymvp.SupportCard.SupportCardActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBankCardSupplyCheckAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RealNameCertificationActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.cb_qmf_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.et_user_name_real_name)
    EditText etUserName;
    @BindView(R.id.et_id_card_no_real_name)
    EditText etIDCardNo;
    @BindView(R.id.et_bank_no_real_name)
    BankCardClearEditText etBankCardNo;
    @BindView(R.id.tv_supportCardList)
    TextView tvSupportCardList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_mobile_real_name)
    PhoneClearEditText etBankCardPhone;
    @BindView(R.id.tv_qmf_agreement)
    TextView tvAgreement;

    /**
     * 银行编码
     */
    protected String bankCode;
    /**
     * 有效期
     */
    protected String cardExpire;
    /**
     * cvn2
     */
    protected String cardCvn2;
    /**
     * 卡类型
     */
    protected String cardType;
    /**
     * 密码
     */
    protected String passwd;

    /**
     * 银行卡预留手机号
     */
    protected String bankCardPhone;
    /**
     * 银行卡号
     */
    protected String bankCardNo;

    /**
     * Filled from the support-check response together with cardType and bankCode, then passed on
     * in toInputCardInfoActivity.
     */
    protected String bankName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after this because it needs the views of this layout.
        setContentLayout(R.layout.activity_real_name_certification, this);

        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean param) {
        param.getTv_titleText().setText(R.string.bank_card_certification);
    }

    /**
     * Stores the digit strings of the phone and card fields in bankCardPhone and bankCardNo for
     * the next screen. An empty phone fails without a message. A phone must be 11 digits starting
     * with 1: 13800000000 passes, while 23800000000 fails with a toast.
     */
    private boolean vailInputInfo() {
        bankCardPhone = etBankCardPhone.getInputNumString();
        bankCardNo = etBankCardNo.getInputNumString();

        //校验手机号
        if (TextUtils.isEmpty(bankCardPhone)) {
            return false;
        }

        boolean isRight = bankCardPhone.matches("^1\\d{10}$");
        if (!isRight) {
            showToast("手机号格式有误，请重新输入");
            return false;
        }

        // An unchecked agreement shows a toast; Next is also disabled in that state by the
        // combineLatest in initView.
        if (cbAgreement.isChecked() == false) {
            showToast("请先阅读并同意协议内容");
            return isRight;
        }

        return true;
    }

    @SuppressLint("CheckResult")
    private void initView() {
        RxViewUtils.click(tvSupportCardList, (o) -> {
            Intent intent = new Intent();
            // Opens the supported-card list with fixed extras: businessType 00 and cardType 2.
            intent.putExtra("businessType", "00");
            intent.putExtra("cardType", "2");
            intent.setClass(this, SupportCardActivity.class);
            startActivity(intent);
        });

        RxViewUtils.click(tvAgreement, (o) -> openQmfProtocolActivity());

        RxViewUtils.click(tvNext, (o) -> {
            // The server check starts only when validation passes.
            if (!vailInputInfo()) {
                return;
            }

            bankCardRealNameSupportCheck();

        });

        // Turns each text stream into whether the field is non-empty.
        Function<CharSequence, Boolean> map = charSequence -> !TextUtils.isEmpty(charSequence);
        // combineLatest emits once every source has emitted and then on each change, so Next stays
        // enabled only while the box is checked and all four fields hold text; for example,
        // clearing the phone field disables it again.
        Observable.combineLatest(RxCompoundButton.checkedChanges(cbAgreement),
                RxTextView.textChanges(etUserName).map(map),
                RxTextView.textChanges(etIDCardNo).map(map),
                RxTextView.textChanges(etBankCardNo).map(map),
                RxTextView.textChanges(etBankCardPhone).map(map),
                (b, b1, b2, b3, b4) -> b && b1 && b2 && b3 && b4).subscribe(aBoolean -> tvNext.setEnabled(aBoolean));

        // Prefilling runs after the subscription is set up, so the filled text also feeds the Next
        // state.
        initDefaultData();
        Common.showInputWithDelay(this,etBankCardNo);

        //测试环境默认让所有信息都能编辑
        if (TextUtils.equals("prod", "sand")) {
            etUserName.setEnabled(true);
            etIDCardNo.setEnabled(true);
            etBankCardNo.setEnabled(true);
        }

    }

    private void initDefaultData() {
        // A known real name is filled in, locked, shown in black, and focus moves to the ID field;
        // a known ID is handled the same way and moves focus on to the card number.
        if (UmsStringUtils.hasValue(UserInfoManager.getInstance().getRealName())) {
            etUserName.setText(UserInfoManager.getInstance().getRealName());
            etUserName.setEnabled(false);
            etUserName.setTextColor(Color.BLACK);

            etIDCardNo.requestFocus();
        }

        if (UmsStringUtils.hasValue(UserInfoManager.getInstance().getCertifID())) {
            etIDCardNo.setText(UserInfoManager.getInstance().getCertifID());
            etIDCardNo.setEnabled(false);
            etIDCardNo.setTextColor(Color.BLACK);

            etBankCardNo.requestFocus();
        }
    }


    /**
     * 是否支持银行卡认证
     */
    private void bankCardRealNameSupportCheck() {
        // Sends the card number with type code 02. A null data object shows a network data error;
        // otherwise getCanSupt decides between moving on and a not-supported toast.
        ServerAPI.bankCardRealNameOrBindSupportCheck(etBankCardNo.getInputNumString(), "02", this, true, new AbsNetCallToastListener<AccountBankCardSupplyCheckAction.Response>() {
            @Override
            public void onSuccess(Context context, AccountBankCardSupplyCheckAction.Response response) {
                AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result = response.getDataObj();
                if (result == null) {
                    showToast(R.string.msg_net_data_error);
                    return;
                }
                if (result.getCanSupt()) {
                    //银行卡支持实名认证
                    cardType = result.getCardType();
                    bankCode = result.getBankCode();
                    bankName = result.getBankName();
                    toInputCardInfoActivity();
                } else {
                    //不支持
                    showToast(R.string.msg_unsupport_bankcard_realname);
                }
            }
        });
    }

    private void toInputCardInfoActivity() {
        // These extra keys must match the ones read in RealNameInputCardInfoActivity.initData.
        Intent intent = new Intent(this, RealNameInputCardInfoActivity.class);
        intent.putExtra("cardNo", bankCardNo);
        intent.putExtra("key_bankCode", bankCode);
        intent.putExtra("key_cardPhone", bankCardPhone);
        intent.putExtra("cardType", cardType);
        intent.putExtra("bankName", bankName);

        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 填写完信息结束页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1 closes this screen; any other result leaves the
        // user here to edit.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    //打开渠码富协议
    private void openQmfProtocolActivity() {
        Intent intentProtocol = new Intent(this, HelpWebActivity.class);
        // Opens the help page with code 130.
        intentProtocol.putExtra("helpCode", 130);
        startActivity(intentProtocol);
    }
}
