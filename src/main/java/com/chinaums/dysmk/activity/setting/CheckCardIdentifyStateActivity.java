/*
 * First screen of the payment-password reset. On creation it asks the server whether the account's
 * stored card number is supported. If a result comes back, it enables btnNext, keeps the result,
 * and either prefills or clears the card field. btnNext then starts CheckCardActivity with the
 * typed card number and the card type and support flag from that result. If CheckCardActivity
 * finishes with RESULT_OK for request 1, this screen closes too. A separate link opens
 * SupportCardActivity.
 */
package com.chinaums.dysmk.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activitymvp.SupportCard.SupportCardActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBankCardSupplyCheckAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class CheckCardIdentifyStateActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.edt_bankCardNo)
    ClearEditText edtBankCardNo;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    /**
     * Set by the server reply; toNextStep reads its card type and support flag, so navigation
     * depends on this reply having arrived with data.
     */
    private AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_checkcard_identifystate_dongying, this);

        realNameBankCardSupportCheck();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
    }

    /**
     * When expire, the getCanSupt value, is true, the stored card number is prefilled; otherwise
     * the field is cleared so the user has to type one. Without account info the method does
     * nothing.
     */
    private void initData(boolean expire) {
        AccountSysInfoBean accountSysInfoBean = UserInfoManager.getInstance().getDyAccountInfo();
        if (accountSysInfoBean == null) {
            return;
        }
        if (expire) {
            edtBankCardNo.setText(accountSysInfoBean.getCardNo());
        } else {
            edtBankCardNo.setText("");
        }
    }

    private void realNameBankCardSupportCheck() {
        // With no account info there is no card number to send, so a toast is shown and btnNext is
        // left as the layout set it.
        if (UserInfoManager.getInstance().getDyAccountInfo() == null) {
            showToast("用户信息为空");
            return;
        }
        ServerAPI.bankCardRealNameOrBindSupportCheck(
                UserInfoManager.getInstance().getDyAccountInfo().getCardNo(), "02",
                this, true, new AbsNetCallToastListener<AccountBankCardSupplyCheckAction.Response>() {
                    @Override
                    public void onSuccess(Context context, AccountBankCardSupplyCheckAction.Response response) {
                        result = response.getDataObj();
                        // A reply with no data object shows a toast, returns RESULT_OK to whatever
                        // started this screen, and closes it.
                        if (result != null) {
                            btnNext.setEnabled(true);
                            initData(result.getCanSupt());
                        } else {
                            showToast(R.string.msg_net_data_error);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    private void toNextStep() {
        // An empty field stops here with a toast; any other text is sent as typed, with no further
        // checks.
        if (TextUtils.isEmpty(edtBankCardNo.getText())) {
            showToast(getString(R.string.plz_input_avalible_cardno));
        } else {
            Intent intent = new Intent(this, CheckCardActivity.class);
            intent.putExtra("cardNo", edtBankCardNo.getText().toString());
            // In CheckCardActivity, cardType decides whether the CVN2 and expiry date are
            // required. canVerify carries the same boolean that decided whether the field was
            // prefilled.
            intent.putExtra("cardType", result.getCardType());
            intent.putExtra("canVerify", result.getCanSupt());

            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CheckCardActivity returns RESULT_OK only when its own next screen did, so this closes
        // the whole flow. Any other result keeps this screen open.
        if (resultCode == RESULT_OK&& requestCode==1 ) {
            finish();
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_supportBank})
    public void onViewClicked(View view) {
        // When the base activity's isFastClick reports true, the method returns early and neither
        // branch runs.
        if(isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next://下一步
                toNextStep();
                break;
            case R.id.tv_supportBank://查看支持的银行签约限额
                Intent intent = new Intent();
                // The support list always opens with these fixed businessType and cardType values,
                // whatever card is being checked.
                intent.putExtra("businessType", "00");
                intent.putExtra("cardType", "2");
                intent.setClass(CheckCardIdentifyStateActivity.this, SupportCardActivity.class);
                startActivity(intent);
                break;
        }
    }


}
