/*
 * Collects the SMS verification code for the bank-card path and stores it in shared user info for
 * OSignSignNameActivity's SMS sign request. It then opens OSignPdfViewerActivity in
 * unsigned-preview mode on the agreement URL saved by OSignRegisterActivity.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.constants.AppConfig2;
import com.dorsaza.openaccount.common.utils.InputHelper;

public class OSignSmsVerifyActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    private EditText smsCodeEdit;
    private ImageView smsDeleteIcon;
    private View smsLayout;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.osign_activity_smsverify);
        initViews();
    }

    private void initViews()
    {
        setupToolbar(getString(R.string.activity_register), 0, -1, true, false);

        initSmsInput();
        bindListeners();
    }

    private void initSmsInput()
    {
        smsCodeEdit = (EditText)findViewById(R.id.osign_smsverify_ipedt_smsverify);
        smsDeleteIcon = (ImageView)findViewById(R.id.osign_smsverify_iv_smsDelete);
        smsLayout = findViewById(R.id.osign_smsverify_ly_smsverify);
        nextButton = (Button)findViewById(R.id.osign_smsverify_btn_next);

        InputHelper.bindDeleteIcon(smsCodeEdit, smsDeleteIcon);
        InputHelper.bindFocusLayout(this, smsCodeEdit, smsLayout);

        TextView smsDescTips = (TextView)findViewById(R.id.osign_smsverify_tv_desc);
        // Shows the last four characters of the card number, so a 16-character number gives
        // substring(12). The number needs at least four characters, which OSignRegisterActivity's
        // length check ensures before storing it.
        smsDescTips.setText(getString(R.string.smsVerify_desc, BaseManager.getInstance().getUserInfo().getCardNo().substring(BaseManager.getInstance().getUserInfo().getCardNo().length()-4)));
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
        else if(view.getId() == R.id.osign_smsverify_btn_next)
        {
            // Only emptiness is checked. The code is not sent here but saved for the later sign
            // request, and the preview uses the file name "agreement.pdf" so the viewer does not
            // treat it as the signed copy.
            if(! smsCodeEdit.getText().toString().equals(""))
            {
                BaseManager.getInstance().getUserInfo().setVerifyCode(smsCodeEdit.getText().toString());

                Intent intent = new Intent(this, OSignPdfViewerActivity.class);
                intent.putExtra(OSignPdfViewerActivity.FILENAME_KEY, "agreement.pdf");
                intent.putExtra(AppConfig2.intentParamsKey, BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
                startActivityWithAnim(intent);
            }
            else
            {
                showToast(getString(R.string.smsVerify_null));
            }
        }
    }
}
