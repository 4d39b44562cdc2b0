/*
 * Launch screen on BaseSplashActivity. Its layout comes from getLayout, while onCreate, intent
 * reading, the authorised jump to the main screen and the old-app check pass to
 * JniLib1555402537.cV or cZ with selectors 16 to 19. skipToMainActivity either jumps straight on
 * or, in SDK mode, first posts jsonData and signature for a signature check. In that case it
 * returns and leaves the next step to mFenrevexCallback.
 */
package com.iss.dbank.dongying;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.misarel.andJni.JniLib1555402537;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.activity.BaseSplashActivity;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.utils.Switch;

/**
 * 启动页
 */
public class SplashActivity extends BaseSplashActivity {
    public static boolean refreshLoginFlag = true;
    /**
     * Both go into reqData in SDK mode; a null value makes JSONObject.put leave that key out.
     */
    private String jsonData;
    private String signature;
    PackageInfo packageInfo;
    @Override
    protected View getLayout() {
        return getLayoutInflater().inflate(R.layout.activity_spalsh, null);
    }

    @Override
    protected void authrizeLoginSkipToMainActivity() {
        JniLib1555402537.cV(this, 16);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1555402537.cV(this, savedInstanceState, 17);
    }

    private void getIntentData() {
        JniLib1555402537.cV(this, 18);
    }

    @Override
    protected void skipToMainActivity() {
        if (Switch.isSDK) {
            new JSONObject();
            JSONObject reqData = new JSONObject();
            JSONObject newData = new JSONObject();
            // The operation fields are added onto the public request head. A JSONException is only
            // printed, and the partly built body is still posted.
            JSONObject reqHead = PublicReqHead.getPublicParameter(this);
            try {
                reqHead.put("bkId", MenuManager.getInstance(this).getBkId()); //地方行编号
                reqHead.put("opId", "ebus_SignDataVerify");//操作码
                reqHead.put("sid", DataCache.sessionID);//sessionID
                reqHead.put("transId", "206001");// 表明验证数字签名接口

                reqData.put("jsonData", jsonData);
                reqData.put("signature", signature);
                newData.put("reqHead", reqHead);
                newData.put("reqData", reqData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 91006 is the tag the callback receives with this response. Returning here means the
            // direct jump below runs only outside SDK mode.
            SEHttpUtils.getInstance(this).post(BaseUrl.getBaseUrl(this) + "/ebus_SDKThirdExport.do", 91006, newData.toString(),mFenrevexCallback);
            return;
        }
        authrizeLoginSkipToMainActivity();
    }


    private boolean isOldAppExist(){
        return JniLib1555402537.cZ(this, 19);
    }


}
