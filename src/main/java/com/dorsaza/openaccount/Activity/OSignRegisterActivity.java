/*
 * Collects a bank card number as the alternative to face verification, prefilling name, ID and
 * phone from the caller's parameters. It then posts a create-agreement request with the bank-card
 * template. While this screen exists the app key is the bank-card sign type, so the returned
 * contract number is stored under that key and OSignSignNameActivity picks SMS-based signing.
 * onDestroy sets the key back to the face value. A successful response with a PDF path opens
 * OSignSmsVerifyActivity.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.constants.UrlConfig;
import com.dorsaza.openaccount.common.utils.InputHelper;
import com.dorsaza.openaccount.request.RequestParamsBuilder;

import org.json.JSONObject;

public class OSignRegisterActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    private ImageView deleteIcon;
    private View bankCardLayout;

    private EditText bankCardEdit;

    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.osign_activity_register_lowerversion);

        initViews();
    }

    private void initViews()
    {
        setupToolbar(getString(R.string.activity_register), 0, -1, true, false);

        initBankCardInput();
        bindListeners();

        // Set after the views are built and reset in onDestroy; everything read or stored under
        // getAppKey while this screen is alive uses the bank-card key.
        BaseManager.setAppKey(ParamKeys.signTypeBankCardValue);
    }

    private void initBankCardInput()
    {
        nextButton = (Button)findViewById(R.id.iou_register_btn_next);
        deleteIcon = (ImageView)findViewById(R.id.iou_register_iv_bankCardDelete);
        bankCardLayout = findViewById(R.id.iou_register_ly_bankCard);

        bankCardEdit = (EditText)findViewById(R.id.iou_register_ipedt_bankCard);

        EditText nameEdt = (EditText)findViewById(R.id.iou_register_ipedt_name);
        nameEdt.setText(BaseManager.getParamInfo().getRealName());

        EditText idNoEdt = (EditText)findViewById(R.id.iou_register_ipedt_idNumber);
        idNoEdt.setText(BaseManager.getParamInfo().getCertId());

        EditText phoneEdt = (EditText) findViewById(R.id.iou_register_ipedt_phone);
        phoneEdt.setText(BaseManager.getParamInfo().getPhone());

        // A card number already supplied by the caller is shown and locked; only an empty one gets
        // the delete icon and focus styling for manual entry.
        if(! BaseManager.getInstance().getParamInfo().getBankCardNo().equals(""))
        {
            bankCardEdit.setText(BaseManager.getInstance().getParamInfo().getBankCardNo());
            bankCardEdit.setEnabled(false);
        }
        else
        {
            InputHelper.bindDeleteIcon(bankCardEdit, deleteIcon);
            InputHelper.bindFocusLayout(this, bankCardEdit, bankCardLayout);
        }
    }

    private void bindListeners()
    {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.iou_common_toolbar_ly_left)
        {
            finish();
        }
        else if(view.getId() == R.id.iou_register_btn_next)
        {
            // Empty is checked first, then length: an empty field shows the null toast, 15
            // characters show the error toast, and 16 or more submit.
            if(! bankCardEdit.getText().toString().equals(""))
            {
                if(bankCardEdit.getText().toString().length() >= 16)
                {
                    showProgress(getString(R.string.register_loading_checkBlackList));
                    submitBankCard();
                }
                else
                {
                    showToast(getString(R.string.register_bankCard_error));
                }
            }
            else
            {
                showToast(getString(R.string.register_bankCard_null));
            }
        }
    }

    private void submitBankCard()
    {
        // The typed card overwrites the user-info card number, which OSignSmsVerifyActivity later
        // reads for its last four digits; the other fields come from user info filled earlier by
        // OSignActivateActivity.
        BaseManager.getInstance().getUserInfo().setCardNo(bankCardEdit.getText().toString());
        postRequest(UrlConfig.endpoint0001Url, RequestParamsBuilder.buildCreateAgreementParams(this, BaseManager.getInstance().getUserInfo().getRealName(),
                BaseManager.getInstance().getUserInfo().getCertId(),
                BaseManager.getInstance().getUserInfo().getMobilePhone(),
                BaseManager.getInstance().getUserInfo().getCardNo(),
                BaseManager.getParamInfo().getBankCardTemplateNo()), R.id.http_createAgreement);
    }

    @Override
    protected void onRequestSuccess(int requestCode, JSONObject result)
    {
        if(requestCode==R.id.http_createAgreement)
        {
            hideProgress();

            try
            {
                // Same handling as the face path: the contract number goes under the current
                // (bank-card) app key, and the SMS screen opens only when a non-empty PDF path
                // comes back; JSON errors are logged and leave the screen as it is.
                BaseManager.getInstance().getExtraParams().put(BaseManager.getAppKey(), result.getString(ParamKeys.contractNoKey));

                if(result.has(ParamKeys.pdfPathKey) && !result.getString(ParamKeys.pdfPathKey).equals(""))
                {
                    BaseManager.getInstance().getAgreementInfo().setAgreementUrl(result.getString(ParamKeys.pdfPathKey));
                    startActivityWithAnim(new Intent(this, OSignSmsVerifyActivity.class));
                }
            }catch(Exception e){ e.printStackTrace();}

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        BaseManager.setAppKey(ParamKeys.signTypeFaceValue);
    }
}
