/*
 * Collects a handwritten signature on a PaintView and submits it with the contract number to sign
 * the agreement. The request type depends on BaseManager.getAppKey(). The face value sends the
 * session token, and the bank-card value sends the stored verify code; both include the encoded
 * content of AppConfig2.idCardNumber. On success the activity fills the shared AgreementInfo and
 * replaces itself with OSignPdfViewerActivity showing the signed file. Face-sign errors with
 * certain codes offer a dialog to retry or to open OSignRegisterActivity.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.UI.PaintView;
import com.dorsaza.openaccount.constants.AppConfig2;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.constants.UrlConfig;
import com.dorsaza.openaccount.common.utils.FileEncoder;
import com.dorsaza.openaccount.common.utils.SdkInitializer;
import com.dorsaza.openaccount.request.RequestParamsBuilder;

import org.json.JSONObject;

public class OSignSignNameActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    /**
     * Time of the last accepted submit tap, used to drop repeated taps within one second.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.osign_activity_iousign_name);
        initViews();
    }

    private void initViews()
    {
        setupToolbar(getString(R.string.activity_signName), 0, R.mipmap.ic_tick_skyblue_128, true, true);

        findViewById(R.id.iou_signname_ly_undo).setOnClickListener(this);
        findViewById(R.id.iou_signname_ly_clear).setOnClickListener(this);
        findViewById(R.id.iou_common_toolbar_ly_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.iou_signname_ly_undo)
        {
            PaintView paintView = (PaintView) findViewById(R.id.iou_signname_pv_canvas);
            paintView.undo();
        }
        else if (view.getId() == R.id.iou_signname_ly_clear)
        {
            PaintView paintView = (PaintView) findViewById(R.id.iou_signname_pv_canvas);
            paintView.removeAllPaint();
        }
        else if (view.getId() == R.id.iou_common_toolbar_ly_left)
        {
            finish();
        }
        else if (view.getId() == R.id.iou_common_toolbar_ly_right)
        {
            PaintView paintView = (PaintView) findViewById(R.id.iou_signname_pv_canvas);
            if (paintView.isDraw())
            {
                // Debounce: taps at 5000 ms and 5600 ms differ by 600, which is not over 1000, so
                // the second tap is ignored. Only accepted taps update lastClickTime.
                if(System.currentTimeMillis() - lastClickTime > 1000)
                {
                    lastClickTime = System.currentTimeMillis();
                    showProgress(getString(R.string.signName_loading_sign));

                    // The bitmap is saved before the request body is built from the encoded
                    // idCardNumber file.
                    paintView.saveBitmap();

                    // The contract number is read from extraParams under the app key, where
                    // OSignActivateActivity stored it. If the app key matches neither sign type,
                    // no request is posted.
                    if(ParamKeys.signTypeFaceValue.equals(BaseManager.getAppKey()))
                        postRequest(UrlConfig.endpoint0002Url, RequestParamsBuilder.buildFaceSignParams(this, BaseManager.getInstance().getExtraParams().get(BaseManager.getAppKey()),
                            BaseManager.getSessionToken(), "", new String(FileEncoder.encodeFile(AppConfig2.idCardNumber))), R.id.http_signAgreement);

                    else if(ParamKeys.signTypeBankCardValue.equals(BaseManager.getAppKey()))
                        postRequest(UrlConfig.endpoint0002Url, RequestParamsBuilder.buildSmsSignParams(this, BaseManager.getInstance().getExtraParams().get(BaseManager.getAppKey()),
                                BaseManager.getInstance().getUserInfo().getVerifyCode(), new String(FileEncoder.encodeFile(AppConfig2.idCardNumber))), R.id.http_signAgreement);
                }
            }
            else
            {
                SdkInitializer.showToast(this, "请先签名确认");
            }
        }
    }

    @Override
    protected void onRequestSuccess(int requestCode, JSONObject result)
    {
        if(requestCode==R.id.http_signAgreement)
        {
            hideProgress();

            try
            {
                // clearTask2 runs before the response fields are read. A missing pdf path after
                // that throws into the catch, which only logs and leaves this screen open.
                BaseManager.getInstance().clearTask2();

                BaseManager.getInstance().getAgreementInfo().setAgreementUrl(result.getString(ParamKeys.pdfPathKey));
                BaseManager.getInstance().getAgreementInfo().setContractNo(BaseManager.getInstance().getExtraParams().get(BaseManager.getAppKey()));

                // Sign type and notice status are optional in the response and overwrite
                // AgreementInfo only when present.
                if(result.has(ParamKeys.signTypeKey))
                    BaseManager.getInstance().getAgreementInfo().setSignType(result.getString(ParamKeys.signTypeKey));

                if(result.has(ParamKeys.noticeStatusKey))
                    BaseManager.getInstance().getAgreementInfo().setNoticeStatue(result.getString(ParamKeys.noticeStatusKey));

                // Hands the signed PDF path to the viewer in signed mode, then finishes, so
                // backing out of the viewer does not return to the signature pad.
                Intent intent = new Intent(this, OSignPdfViewerActivity.class);
                intent.putExtra(AppConfig2.intentParamsKey, result.getString(ParamKeys.pdfPathKey));
                intent.putExtra(OSignPdfViewerActivity.FILENAME_KEY, OSignPdfViewerActivity.SIGNED_AGREEMENT_FILE);
                startActivityWithAnim(intent);

                finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRequestError(int requestCode, String errorCode, String errorInfo)
    {
        if(requestCode==R.id.http_signAgreement)
        {
            if(ParamKeys.signTypeFaceValue.equals(BaseManager.getAppKey()))
            {
                // startsWith("3", 1) tests the second character: "2301" matches, while "2113" does
                // not and is listed separately. A matching code shows a dialog whose confirm
                // retries face signing and whose cancel opens OSignRegisterActivity.
                if(errorCode.startsWith("3", 1) || errorCode.equals("2113"))
                showMessageDialog(R.id.msgDialog_signAgreement, getString(R.string.common_warnning), getString(R.string.signname_msg), getString(R.string.signname_retry), getString(R.string.signname_useBankCardVerify));
                else
                    super.onRequestError(requestCode, errorCode, errorInfo);
            }
            else
            {
                super.onRequestError(requestCode, errorCode, errorInfo);
            }

        }
        else
        {
            super.onRequestError(requestCode, errorCode, errorInfo);
        }
    }

    @Override
    protected void onDialogCancel(int dialogId)
    {
        // Ignores dialogId and, after the base handling, always opens OSignRegisterActivity.
        super.onDialogCancel(dialogId);

        startActivityWithAnim(new Intent(this, OSignRegisterActivity.class));
    }

    @Override
    protected void onDialogConfirm(int dialogId)
    {
        // Resends the face sign request, built the same way as in onClick, without saving the
        // bitmap again; dialogId is not checked.
        dismissDialog();
        showProgress(getString(R.string.signName_loading_sign));

        postRequest(UrlConfig.endpoint0002Url, RequestParamsBuilder.buildFaceSignParams(this, BaseManager.getInstance().getExtraParams().get(BaseManager.getAppKey()),
                BaseManager.getSessionToken(), "", new String(FileEncoder.encodeFile(AppConfig2.idCardNumber))), R.id.http_signAgreement);
    }
}
