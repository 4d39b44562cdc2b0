/*
 * Drives the start of a signing flow. It loads call parameters from the launching intent, copies
 * them into the shared user info, posts a create-agreement request and, on success, opens the
 * liveness check. The contract number and agreement details live in BaseManager's singleton, which
 * OSignSignNameActivity fills in after signing. OSignPdfViewerActivity then sends the local
 * "com.dorsaza.osign.signed" broadcast that this activity waits for before returning RESULT_OK. A
 * request failure, a parse exception or a cancelled liveness check closes the activity instead.
 */
package com.dorsaza.openaccount.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.constants.UrlConfig;
import com.dorsaza.openaccount.liveness.SampleStartActivity;
import com.dorsaza.openaccount.request.RequestParamsBuilder;

import org.json.JSONObject;

/**
 * Entry activity for the signing flow: it creates an agreement, opens the liveness check, and
 * returns the agreement details to its caller once a "com.dorsaza.osign.signed" local broadcast
 * arrives.
 */
public class OSignActivateActivity extends BaseAppCompatActivity
{
    /**
     * Stays null unless start() ran, so onDestroy skips unregistering when loading the parameters
     * failed.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver signedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Builds the caller's result from the AgreementInfo that
            // OSignSignNameActivity.onRequestSuccess filled in. Sign type and notice status are
            // set there only when the sign response carried them; otherwise these extras keep
            // AgreementInfo's earlier values.
            if(intent.getAction().equals("com.dorsaza.osign.signed"))
            {
                Intent data = new Intent();
                data.putExtra(ParamKeys.isSignedKey, true);
                data.putExtra(ParamKeys.pdfUrlKey, BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
                data.putExtra(ParamKeys.contractNoAltKey, BaseManager.getInstance().getAgreementInfo().getContractNo());
                data.putExtra(ParamKeys.signTypeKey, BaseManager.getInstance().getAgreementInfo().getSignType());
                data.putExtra(ParamKeys.noticeStatusKey, BaseManager.getInstance().getAgreementInfo().getNoticeStatue());
                OSignActivateActivity.this.setResult(Activity.RESULT_OK, data);
                OSignActivateActivity.this.closeActivity();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without the required call parameters the flow never starts: the caller gets result code
        // 101 with a "resultCode" extra of "2401" and a "resultInfo" message, and no receiver is
        // registered.
        if(BaseManager.loadParamsFromIntent(this))
        {
            Log.d("long", "init");
            start();
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("resultCode", "2401");
            intent.putExtra("resultInfo", "\u7f3a\u5c11\u8c03\u7528\u53c2\u6570");
            setResult(101, intent);
            closeActivity();
        }

    }

    private void start()
    {
        // The receiver is registered before the create-agreement request, so it is in place for
        // the rest of the flow, including the screens this activity opens.
        registerSignedReceiver();
        requestCreateAgreement();
    }

    private void requestCreateAgreement()
    {
        showProgress(getString(R.string.register_loading_checkBlackList));

        // Copies the caller's parameters into the shared user info; the request below reads them
        // back from there.
        BaseManager.getInstance().getUserInfo().setRealName(BaseManager.getParamInfo().getRealName());
        BaseManager.getInstance().getUserInfo().setCertId(BaseManager.getParamInfo().getCertId());
        BaseManager.getInstance().getUserInfo().setMobilePhone(BaseManager.getParamInfo().getPhone());
        BaseManager.getInstance().getUserInfo().setCardNo(BaseManager.getParamInfo().getBankCardNo());

        postRequest(UrlConfig.endpoint0001Url, RequestParamsBuilder.buildCreateAgreementParams(this, BaseManager.getInstance().getUserInfo().getRealName(),
                BaseManager.getInstance().getUserInfo().getCertId(),
                BaseManager.getInstance().getUserInfo().getMobilePhone(),
                BaseManager.getInstance().getUserInfo().getCardNo(),
                BaseManager.getParamInfo().getTemplateNo()
                ), R.id.http_createAgreement);
    }

    @Override
    protected void onRequestSuccess(int requestCode, JSONObject result)
    {
        if(requestCode==R.id.http_createAgreement)
        {
            hideProgress();

            try
            {
                // The contract number is stored in extraParams under the app key.
                // OSignSignNameActivity reads it back with the same key when it sends the sign
                // request and when it fills AgreementInfo. A missing contract number field makes
                // getString throw, which closes the activity.
                BaseManager.getInstance().getExtraParams().put(BaseManager.getAppKey(), result.getString(ParamKeys.contractNoKey));

                // A missing or empty PDF path hides the progress but leaves the activity open,
                // with no liveness check started.
                if(result.has(ParamKeys.pdfPathKey) && !result.getString(ParamKeys.pdfPathKey).equals(""))
                {
                    BaseManager.getInstance().getAgreementInfo().setAgreementUrl(result.getString(ParamKeys.pdfPathKey));
                    openLivenessCheck();
                }
            }catch(Exception e){ e.printStackTrace(); closeActivity();}

        }
    }

    /**
     * Each failure hook below runs the base class's handling first and then ends the flow by
     * closing this activity.
     */
    @Override
    protected void showHttpErrorToast()
    {
        super.showHttpErrorToast();
        closeActivity();
    }

    @Override
    protected void onRequestError(int requestCode, String errorCode, String errorInfo)
    {
        super.onRequestError(requestCode, errorCode, errorInfo);
        closeActivity();
    }

    @Override
    protected void showVerifyFailToast()
    {
        super.showVerifyFailToast();
        closeActivity();
    }

    private void openLivenessCheck()
    {
        Intent intent = new Intent(this, SampleStartActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 11 matches openLivenessCheck; a cancelled result ends the whole flow,
        // other results keep it waiting for the signed broadcast.
        if(requestCode==11 && resultCode==Activity.RESULT_CANCELED)
        {
            closeActivity();
        }
    }

    @Override
    protected void onDestroy()
    {
        if(broadcastManager != null)
        {
            broadcastManager.unregisterReceiver(signedReceiver);
        }
        super.onDestroy();
    }

    private void registerSignedReceiver()
    {
        // The service from BaseManager's timer intent is started here, together with the receiver,
        // once per flow.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter signedFilter = new IntentFilter("com.dorsaza.osign.signed");
        broadcastManager.registerReceiver(signedReceiver, signedFilter);
        startService(BaseManager.getTimerIntent());
    }
}
