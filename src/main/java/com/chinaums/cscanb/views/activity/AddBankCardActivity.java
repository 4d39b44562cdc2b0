/*
 * Reads the calling app's request from the intent's JSON extra, stores its user in SessionManager,
 * and asks the presenter to check the typed card number. A passing check arrives through
 * toInputCardView, which opens the details screen for a result. RESULT_OK from that screen calls
 * the bind recall once with the card number and closes this screen.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.extInterface.ExtPPLConst;
import com.chinaums.cscanb.extInterface.ExtPPLRecall;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.net.actionParamsNew.AccountBankCardSupplyCheckAction;
import com.chinaums.cscanb.views.contract.AddBankCardContract;
import com.chinaums.cscanb.views.presenter.AddBankCardPresenter;
import com.chinaums.sddysmk.R;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

/**
 * ExtPPLAPI.bindCard: the card number (checked against the bound cards and the supported banks),
 * then the card's details and the SMS code; the bound card goes back through the bind recall.
 */
public class AddBankCardActivity extends BaseHintActivity implements AddBankCardContract.View {
    private static final int REQUEST_INPUT_INFO = 1;
    private AddBankCardPresenter presenter;
    private EditText cardNoEt;
    private ExtPPLRequest.AddBankCardRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_add_bank_card);
        String dataTag = getIntent().getStringExtra(ExtPPLConst.STR_COMMON_DATA_TAG);
        presenter = new AddBankCardPresenter(this);
        // Without the data extra, the layout shows but no buttons are wired and no view is
        // attached, so nothing can be submitted. The presenter is created before this return so
        // onDestroy can still call detachView.
        if (TextUtils.isEmpty(dataTag)) {
            return;
        }
        presenter.attachView(this);
        request = Convert.fromJson(dataTag, ExtPPLRequest.AddBankCardRequest.class);
        // Done before any request, so ServerAPI can fill userId and loginName from the session.
        SessionManager.setUserInfo(request);
        cardNoEt = (EditText) findViewById(R.id.card_no_et);
        // Spaces are stripped, so "1234 5678" is checked as "12345678".
        findViewById(R.id.next_btn).setOnClickListener(v -> presenter.verifyCardInfo(cardNoEt.getText().toString().replace(" ", "")));
        findViewById(R.id.support_list_tv).setOnClickListener(
                v -> startActivity(new Intent(this, AddBankCardSupportListActivity.class)));
    }

    @Override
    public void toInputCardView(AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult bean) {
        Intent intent = new Intent(this, AddBankCardInputInfoActivity.class);
        intent.putExtra("bankCode", bean.getBankCode());
        intent.putExtra("bankName", bean.getBankName());
        intent.putExtra("cardType", bean.getCardType());
        // Read again from the field rather than from bean, so the number sent on is the one
        // currently shown.
        intent.putExtra("bankCardNo", cardNoEt.getText().toString().replace(" ", ""));
        intent.putExtra("supportCardType", bean.getSupportCardType());
        intent.putExtra("canVerifyFlag", bean.getCanVerifyFlag());
        intent.putExtra("signType", bean.getSignType());
        // request is set whenever the buttons are wired, so it is not null when this check result
        // arrives.
        intent.putExtra("businessType", request.businessType);
        startActivityForResult(intent, REQUEST_INPUT_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INPUT_INFO && resultCode == RESULT_OK) {
            ExtPPLRecall.CommonResultRecall recall = ExtPPLAPI.getBindCardRecall();
            if (recall != null) {
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", cardNoEt.getText().toString().replace(" ", ""));
                // The recall is cleared before it is called, so a second result, or code inside
                // the callback, cannot fire it again.
                ExtPPLAPI.setBindCardRecall(null);
                recall.commonResult(ExtPPLConst.INT_RESULT_SUCCESS, bundle);
            }
            // The screen closes with RESULT_OK whether or not a recall was registered.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
