/*
 * Handles two home-screen jobs. The first is a weather refresh that is rate-limited and retried a
 * bounded number of times. The second routes the scan result that comes back through the
 * activity-result callback. updateWather passes a 30-minute gate, resets the shared attempt
 * counter and calls getWather, whose failure callbacks call it again until three attempts are
 * used. dealWithActivityResult sorts the scanned string through a chain of checks in which the
 * first match wins, and hands the result to a view method. A signed code of the app's own format
 * may first go to the server for signature checking; canSwipeQRcodeToBizapp then decodes its
 * payload, and skiptoOrDownLoadBizapp builds the parameters for opening a business pack. Every
 * outcome reaches the screen only through mView.
 */
package com.chinaums.dysmk.activitymvp.HomePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.dysmk.activity.secondpay.util.EncryptUtil;
import com.chinaums.dysmk.activitymvp.BasePresenter;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.QRCodeVerifySignAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.dyaction.other.GetWeatherAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter {
    //主界面天气接口重试机制
    private static int refreshWeatherTimes = 0;
    /**
     * Starting at zero makes the first check pass, since the current time is far more than 30
     * minutes after zero.
     */
    private long preWeatherUpdataTime = 0L;//上一次天气更新时间
    /**
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    private long weatherUpdataInterval = 1000 * 60 * 30;//天气更新时间间隔（30分钟）

    /**
     * Private, so instances come only from newInstance.
     */
    private HomePagePresenter() {

    }

    public static HomePagePresenter newInstance() {
        return new HomePagePresenter();
    }


    //====================================天气begin============================================
    @Override
    public void updateWather() {
        if (!isWeatherUpdateNeeded()) {
            return;
        }
        // Each refresh that passes the gate gets a fresh budget of three attempts; the counter is
        // static, so all instances share it.
        refreshWeatherTimes = 0;
        getWather();
    }

    private void getWather() {
        // The counter is checked before it is raised: values 0, 1 and 2 each send a request, and
        // at 3 the chain stops. One refresh therefore sends at most three requests.
        if (refreshWeatherTimes >= 3) {
            return;
        }
        refreshWeatherTimes += 1;
        // The three failure callbacks below each call getWather again, which forms the retry
        // chain; success ends it without resetting the counter.
        ServerAPI.getWeather(null, false, new AbsNetCallListener<GetWeatherAction.Response>() {
            @Override
            public void onSuccess(Context data, GetWeatherAction.Response response) {
                GetWeatherAction.Response.DataBean dataObj = response.getDataObj();
                mView.updateWeatherSuccess(dataObj);
            }

            @Override
            public void onError(Context context, String code, String msg, GetWeatherAction.Response response) {
                mView.updateWeatherFail();
                // The view is told about each failed attempt, so it can receive up to three
                // failure calls for one refresh.
                getWather();
            }

            @Override
            public void onNetError(Context context, String code, String msg, int netCode) {
                mView.updateWeatherFail();
                getWather();
            }

            @Override
            public void onTimeout(Context context) {
                mView.updateWeatherFail();
                getWather();
            }
        });
    }

    private boolean isWeatherUpdateNeeded() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - preWeatherUpdataTime;
        // Strictly greater: a call exactly 1,800,000 ms after the last update still returns false.
        boolean needed = timeInterval > weatherUpdataInterval; //大于30分钟
        if (needed) {
            // The time is stored when the check passes, before any request finishes, so a refresh
            // whose attempts all fail still blocks the next one for 30 minutes.
            preWeatherUpdataTime = currentTime;
        }

        return needed;
    }
    //===========================================二维码扫描================================================

    /**
     * 处理开启摄像头，扫一扫的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void dealWithActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 opens the capture screen only on RESULT_OK; any other result is
        // ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                mView.showCaptureUi();
            }
        } else if (requestCode == 999) {
            // The scan screen is expected to answer with result code 999; any other result, or
            // missing data, ends handling silently.
            if (resultCode != 999) {
                return;
            }

            if (data == null) {
                return;
            }
            final String mCodeScan = data.getStringExtra("result");
            // The defaults apply when an extra is missing: signature check on, browser shortcut
            // off.
            boolean isNeedVerifySign = data.getBooleanExtra("isNeedVerifySign", true);//是否需要验签
            boolean isNeedCheckFftCode = data.getBooleanExtra("isNeedCheckFftCode", true);//是否需要快捷支付二维码校验
            boolean isSkipToBroser = data.getBooleanExtra("isSkipToBrowser", false);//是否直接打开浏览器解析

            //如果是网页，统一交给浏览器处理,500ms后再跳转
            if (isSkipToBroser && StringUtil.isHttpUrl(mCodeScan)) {
                // The task cancels its own Timer, so the timer's thread ends after the single 500
                // ms delayed run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        mView.showBrowerUi(mCodeScan);
                    }
                }, 500);
                return;
            }

            // Order matters here, because the first matching branch handles the URL and later
            // checks never see it.
            if (StringUtil.isHttpUrl(mCodeScan)) {  //城市二维码
                //如果是哈啰，则跳转到哈啰动态包
                if (CommonUtils.isHelloBike(mCodeScan)) {
                    mView.showBizPackUi("BIZ-REMOTE-WEB-HOLLO-BIKE");
                } else if (checkIsChinapayBusiness(mCodeScan)) {
                    mView.showChinaPayUi(mCodeScan);
                } else if (valCscanBPay(mCodeScan)) {
                    // valCscanBPay and openInvoiceBizPark show their own screen and return true
                    // when they handle the URL; false lets the URL fall through to the next check.
                    return;
                } else if (openInvoiceBizPark(mCodeScan)) {
                    return;
                } else {
                    //非以上网站链接，则判断是否是玺通码码，收款二维码
                    if (mCodeScan.contains("ums_qrcode") && mCodeScan.contains("ums_qrcode_sign")
                            && mCodeScan.lastIndexOf("ums_qrcode=") >= 0
                            && mCodeScan.lastIndexOf("&ums_qrcode_sign") > mCodeScan.lastIndexOf("ums_qrcode=")
                            && mCodeScan.lastIndexOf("ums_qrcode_sign=") >= 0) {//判断是否是我们自己的二维码
                        // For "...ums_qrcode=AAA&ums_qrcode_sign=BBB" this takes "ums_qrcode=AAA"
                        // and strips the key, giving "AAA". The next line gives "BBB" in the same
                        // way.
                        String ums_qrcode = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode="), mCodeScan.lastIndexOf("&ums_qrcode_sign")).replace("ums_qrcode=", "");
                        String ums_qrcode_sign = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode_sign="), mCodeScan.length()).replace("ums_qrcode_sign=", "");

                        // With verification on, the outcome is shown later by the request
                        // callbacks. Without it, the payload is parsed at once and a failure shows
                        // the skip prompt.
                        if (isNeedVerifySign) {
                            //校验签名，保证二维码的真实性
                            verifyMyQRCodeSign(mCodeScan, ums_qrcode, ums_qrcode_sign);
                        } else {
                            if (!canSwipeQRcodeToBizapp(ums_qrcode)) {   //玺通码处理失败
                                mView.showAlerDialog(mCodeScan, MyApplication.getAppContext().getString(R.string.activity_home_barcode_skip_prompt));
                            }
                        }
                    }
                }
            } else {
                // A non-URL code opens the pack only if it starts with "QMF" and has exactly 32
                // characters. If the pack cannot be opened, the copy dialog is shown instead.
                if (mCodeScan.startsWith("QMF") && mCodeScan.length() == 32) {
                    //可直接打开商家app
                    if (!skiptoOrDownLoadBizapp("BIZ-NATIONAL-UMSPAY", mCodeScan)) {
                        mView.showAlerDialog(mCodeScan, MyApplication.getAppContext().getString(R.string.activity_home_barcode_copy_prompt));
                    }
                } else {   //非URL，非QMF编码的二维码直接复制
                    mView.showAlerDialog(mCodeScan, MyApplication.getAppContext().getString(R.string.activity_home_barcode_copy_prompt));
                }
            }
        }
    }

    /**
     * 校验是否是中国支付的业务
     *
     * @param mCodeScan
     * @return
     */
    private boolean checkIsChinapayBusiness(String mCodeScan) {
        // Matches when any listed code appears anywhere in the string as a substring; the loop
        // stops at the first hit.
        boolean isChinaPayBusiness = false;
        for (int index = 0; index < Consts.BIZ_CHINA_PAY_CODES.length; index++) {
            if (mCodeScan.contains(Consts.BIZ_CHINA_PAY_CODES[index])) {
                isChinaPayBusiness = true;
                break;
            }
        }
        return isChinaPayBusiness;
    }

    /**
     * 校验C扫B扫码
     *
     * @param url
     * @return
     */
    private boolean valCscanBPay(String url) {
        // Only URLs recognised by CommonUtils.isCScanB are considered. If the permission check "1"
        // fails, false is returned and the URL falls through to the invoice and own-code checks.
        if (!CommonUtils.isCScanB(url)) {
            return false;
        }

        if (UserInfoManager.getInstance().checkPermission("1")) {
            mView.showCscanBUi(url);
            return true;
        }
        return false;
    }

    /**
     * 打开国家发票的商家
     *
     * @param mCodeScan
     */
    private boolean openInvoiceBizPark(String mCodeScan) {
        // The first invoice code found in the URL opens the pack with the URL and the user id as
        // JSON parameters.
        if (StringUtil.isHttpUrl(mCodeScan)) {
            for (int i = 0; i < Consts.BIZ_NATIONAL_INVOICE_CODES.length; i++) {
                if (mCodeScan.contains(Consts.BIZ_NATIONAL_INVOICE_CODES[i])) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("url", mCodeScan);
                        // The text "#cpUser.token#" is put in literally; the same text is used in
                        // skiptoOrDownLoadBizapp.
                        params.put("sourceAppToken", "#cpUser.token#");
                        params.put("userID", UserInfoManager.getInstance().getUserSysId());
                        mView.showBizPackUiWithPara("BIZ-LOCAL-EKAIPIAO", params.toString());
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.dissMissLoadingView();
                    }
                }
            }
        }
        return false;
    }


    /**
     * 验证扫描到玺通码二维码的签名是否认证成功
     *
     * @param qrCodeContent
     * @param sourceData
     * @param signData
     */
    private void verifyMyQRCodeSign(String qrCodeContent, String sourceData, String signData) {

        QRCodeVerifySignAction.QRCodeVerifySignRequest request = new QRCodeVerifySignAction.QRCodeVerifySignRequest();

        // Both URL parts are Base64-decoded to strings before sending; new String uses the
        // platform default charset.
        byte[] bytes = EncryptUtil.decodeFromBase64(sourceData);
        String sourceData_S = new String(bytes);

        byte[] signBytes = EncryptUtil.decodeFromBase64(signData);
        String signData_S = new String(signBytes);

        request.signData = signData_S;
        request.sourceData = sourceData_S;

        // The loading view shown here is dismissed in each of the three callbacks.
        mView.showLoadingView();
        ServerAPI.umsRequest(null, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.dissMissLoadingView();
                QRCodeVerifySignAction.QRCodeVerifySignResponse verifyResponse = response.fromJsonString(QRCodeVerifySignAction.QRCodeVerifySignResponse.class);
                if (!verifyResponse.hasError()) {
                    // Only a verifyState of exactly "true" counts as verified. The still-encoded
                    // sourceData is passed on because canSwipeQRcodeToBizapp decodes it itself.
                    if (!TextUtils.isEmpty(verifyResponse.verifyState) && verifyResponse.verifyState.equals("true")) {
                        if (!canSwipeQRcodeToBizapp(sourceData)) {   //玺通码处理失败
                            mView.showTipDialog("数据处理失败 \n" + qrCodeContent);
                        }
                    } else {
                        mView.showTipDialog("数据处理失败\n" + qrCodeContent);
                    }
                } else {
                    mView.showTipDialog("数据处理失败\n" + qrCodeContent);
                }
            }

            @Override
            public void onError(BaseResponse response, String errorCode, String errorMessage) {
                // A signature error shows the skip prompt with the raw scan; a timeout only hides
                // the loading view.
                super.onError(response, errorCode, errorMessage);
                mView.dissMissLoadingView();

                //验签失败，提示用户
                mView.showAlerDialog(qrCodeContent, MyApplication.getAppContext().getString(R.string.activity_home_barcode_skip_prompt));
            }

            @Override
            public void onTimeOut(BaseResponse response, String errorCode, String errorMessage) {
                super.onTimeOut(response, errorCode, errorMessage);
                mView.dissMissLoadingView();
            }
        });

    }

    /**
     * 扫描到自己的二维码，跳转到不同的应用
     *
     * @param qrCodeBase64
     * @return
     */
    private boolean canSwipeQRcodeToBizapp(String qrCodeBase64) {


        // The payload must decode to JSON with "type", "content" and "application" keys. A missing
        // key throws JSONException, which makes the method return false.
        byte[] bytes = EncryptUtil.decodeFromBase64(qrCodeBase64);
        String codeScan = new String(bytes);
        String qrcode_content;
        String qrcode_type = "";
        boolean canSwipQR = false;


        try {
            JSONObject object = new JSONObject(codeScan);
            qrcode_type = object.getString("type");
            qrcode_content = object.getString("content");
            String application = object.getString("application");

            if (TextUtils.isEmpty(application)) {
                return false;
            }

            // Payloads whose application value is "2", "4" or "6" are rejected outright.
            if (application.equals("2") || application.equals("4") || application.equals("6")) {
                return false;
            }

            // "content" holds a JSON string of its own, so it is parsed a second time; if it is
            // not JSON, false is returned.
            JSONObject contentObject = new JSONObject(qrcode_content);


            if (!TextUtils.isEmpty(qrcode_type)) {
                //授权码：用途：乘车码、支付授权码等；
                if (qrcode_type.equals("02")) {
                    // Type "02" with qrcode_inUserCode returns true even when permission check "2"
                    // fails; that case only adds a tip dialog.
                    if (contentObject.has("qrcode_inUserCode")) {
                        String qrcode_inUserCode = contentObject.getString("qrcode_inUserCode");
                        if (!UserInfoManager.getInstance().checkPermission("2")) {
                            mView.showTipDialog("您的账户还没有实名认证，请先实名认证");
                        }
                        canSwipQR = true;
                    }
                } else if (qrcode_type.equals("01") && contentObject.has("cipherNo") && contentObject.has("mobile")) {//会员卡二维码
                    // A type "01" code with both keys yields false, so the caller shows its
                    // failure dialog.
                    canSwipQR = false;
                    //账单处理
                } else if (qrcode_type.equals("04")) {
                    if (contentObject.has("qrcode_billNo")) {
                        final String qrcode_billNo = contentObject.getString("qrcode_billNo");
                        if (TextUtils.isEmpty(qrcode_billNo)) {
                            return false;
                        }

                        // For type "04" the result depends on whether the bill pack opens; an
                        // empty bill number returns false first.
                        canSwipQR = skiptoOrDownLoadBizapp("BIZ_NATIONAL_BILL", qrcode_billNo);
                    }
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // Any other type, or a type whose required keys are missing, leaves false.
        return canSwipQR;
    }


    /**
     * BIZ-NATIONAL-UMSPAY
     * BIZ_NATIONAL_BILL
     * BIZ-NATIONAL-SHOUTUDI
     *
     * @param bizName
     * @return
     */
    private boolean skiptoOrDownLoadBizapp(String bizName, String data) {
        boolean canopen = false;

        try {
            String params;
            JSONObject paramsjson;
            // The loading dialog uses the application context and is cancelled here only in the
            // catch block.
            DialogUtil.showLoading(MyApplication.getAppContext(), "", false);
            // A missing pack is thrown so that it takes the shared catch path and returns false.
            BizPack bizPack = DynamicResourceManager.getInstance().getBiz(bizName);
            if (bizPack == null) {
                throw new Exception("bizPack cannot be null");
            }
            params = bizPack.getParams();
            // The pack's own parameter JSON is the base, or an empty object; the user fields
            // written below replace any keys of the same name.
            if (TextUtils.isEmpty(params)) {
                paramsjson = new JSONObject();
            } else {
                paramsjson = new JSONObject(params);
            }
            paramsjson.put("token", "#cpUser.token#");
            paramsjson.put("mobile", UserInfoManager.getInstance().getPhone());
            paramsjson.put("name", UserInfoManager.getInstance().getRealName());
            paramsjson.put("userID", UserInfoManager.getInstance().getUserSysId());
            paramsjson.put("isFullscreen", "false");
            paramsjson.put("location", UserInfoManager.getInstance().getCityCode().city_code);
            paramsjson.put("sourceAppSysId", "10031");
            paramsjson.put("sourceAppToken", "#cpUser.token#");

            // Each known pack name adds one extra field; other names get only the common fields.
            if ("BIZ_NATIONAL_BILL".equals(bizName)) {
                paramsjson.put("billNo", data);//商家传参带账单编号
            } else if ("BIZ-NATIONAL-SHOUTUDI".equals(bizName)) {
                // The data is expected as "cipher&mobile": "abc&123" gives cipherNo "abc" and
                // mobile "123". Without "&", indexOf returns -1, substring throws, and the catch
                // returns false.
                int index = data.indexOf("&");
                paramsjson.put("cipherNo", data.substring(0, index));
                paramsjson.put("mobile", data.substring(index + 1, data.length()));
            } else if ("BIZ-NATIONAL-UMSPAY".equals(bizName)) {
                paramsjson.put("ysp_qrcode", data);//商家传参带扫出来的结果
            }

            // True is returned once the view has been asked to open the pack, whatever the view
            // then does.
            mView.showBizPackUiWithPara(bizName, paramsjson.toString());

            return true;
        } catch (Exception e) {
            DialogUtil.cancelLoading();
            canopen = false;
            e.printStackTrace();
        }
        return canopen;
    }
}
