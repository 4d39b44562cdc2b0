/*
 * Starts a third-party payment: the caller's callback is kept in one static field, the order
 * Bundle is checked for merchant id, merchant user id and sign, and a pay-order request is sent to
 * the server. A good reply opens the pay center activity with the returned order id, while a
 * missing Bundle, a failed check, a server error or an exception is reported through the callback.
 * Because the callback is static, only one payment can be pending at a time.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.callback.NormalCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.model.NewPayCenterOrderParam;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.action.ThirdBizPayOrderAction;

import java.util.ArrayList;

public class PayCenterManager {

    /**
     * Bundle keys a caller must use when filling the order Bundle passed to payWithPayCenter.
     */
    public static final String KEY_MERCHANTID = "merchantId";//商户号

    public static final String KEY_MERCHANTUSERID = "merchantUserId";//商户用户号

    public static final String KEY_MERORDERID = "merOrderId";//商户订单号

    public static final String KEY_AMOUNT = "amount";//交易金额

    public static final String KEY_NOTIFYURL = "notifyUrl";//通知地址

    public static final String KEY_SIGN = "sign";//签名信息串

    public static final String KEY_SIGNTYPE = "signType";//签名方式

    public static final String KEY_AGENT_MID = "agentMID";//子商户号

    public static final String KEY_ISNEEDSHOWPAYCOMPLETEVIEW = "isNeedShowPayCompleteView";//是否需要显示支付完成界面

    //支付结果回调
    private static PayCenterInterface mPayCallback;

    /**
     * Replaces any callback still pending from an earlier call, so a payment started before the
     * previous one reports will send that earlier result to the new callback.
     */
    public static void payWithPayCenter(BaseActivity context, Bundle extraBundle,PayCenterInterface payCallback) {
        mPayCallback = payCallback;
        startPay(context, extraBundle);
    }


    private static void startPay(final BaseActivity context, Bundle orderBundle) {

        // A missing Bundle ends the flow at once with code 1013 through payCallback, which also
        // clears the stored callback.
        if (orderBundle == null) {
            payCallback("1013", "订单数据为空");
            return;
        }
        try {
            String merchantId = orderBundle.getString(KEY_MERCHANTID);//商户号，必输字段

            String merchantUserId = orderBundle.getString(KEY_MERCHANTUSERID);//商户用户标识，必输字段

            String merOrderId = orderBundle.getString(KEY_MERORDERID);

            String amount = orderBundle.getString(KEY_AMOUNT);

            String notifyUrl = orderBundle.getString(KEY_NOTIFYURL);//通知地址

            String sign = orderBundle.getString(KEY_SIGN);//sign必输字段

            String agentMID = orderBundle.getString(KEY_AGENT_MID);//子商户号，非必输字段

            String signType = orderBundle.getString(KEY_SIGNTYPE);//签名方式，非必输字段

            // An absent key yields false; the value is copied into the order param handed to the
            // pay center.
            boolean isNeedShowPayCompleteView = orderBundle.getBoolean(KEY_ISNEEDSHOWPAYCOMPLETEVIEW, false);//是否需要显示支付完成界面，非必输字段，默认不需要显示

            // Required fields are checked in the order merchant id, merchant user id, sign, and
            // the first null or empty one stops the flow with 1003, 1004 or 1005; amount,
            // merOrderId and notifyUrl pass on unchecked.
            if (TextUtils.isEmpty(merchantId)) {
                mPayCallback.payResult("1003", "商户号不能为空");
                return;
            }

            if (TextUtils.isEmpty(merchantUserId)) {
                mPayCallback.payResult("1004", "商户用户号不能为空");
                return;
            }

            if (TextUtils.isEmpty(sign)) {
                mPayCallback.payResult("1005", "签名信息不能为空");
                return;
            }

            ThirdBizPayOrderAction.ThirdBizPayOrderRequest thirdBizPayOrderRequest = new ThirdBizPayOrderAction.ThirdBizPayOrderRequest();
            thirdBizPayOrderRequest.amount = amount;
            thirdBizPayOrderRequest.merOrderId = merOrderId;
            thirdBizPayOrderRequest.billsMID = merchantId;
            thirdBizPayOrderRequest.merchantUserId = merchantUserId;
            thirdBizPayOrderRequest.notifyUrl = notifyUrl;
            thirdBizPayOrderRequest.sign = sign;

            // Optional fields are set only when non-empty; otherwise the request keeps its own
            // value for them.
            if (!Common.isNullOrEmpty(agentMID)) {
                thirdBizPayOrderRequest.agentMID = agentMID;
            }

            if (!Common.isNullOrEmpty(signType)) {
                thirdBizPayOrderRequest.signType = signType;
            }


            RequestTag requestTag = new RequestTag();
            // The reply arrives in onSuccess or onError, which reuse the captured amount,
            // merOrderId, merchantId and flag.
            RequestLauncher.doLoading(thirdBizPayOrderRequest, requestTag, new NormalCallBack(context, requestTag, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ThirdBizPayOrderAction.ThirdBizPayOrderResponse data = BaseResponse.fromJsonString(response._rawJson, ThirdBizPayOrderAction.ThirdBizPayOrderResponse.class);
                    // A reply can reach onSuccess yet still carry an error, so hasError is checked
                    // before the order id is read.
                    if (!data.hasError()) {
                        JSONObject jo = JSONObject.parseObject(response._rawJson);
                        String orderId = jo.getString("orderId");
                        Intent intent = new Intent(context, NewPayCenterActivity.class);//三方应用调用支付
                        Bundle bundle = new Bundle();
                        // Channel codes offered to the pay center; the same list goes into
                        // choosePayType and into the tail of the data array.
                        ArrayList<String> channels = new ArrayList<>();
                        channels.add("21");
                        channels.add("22");
                        channels.add("23");
                        channels.add("24");
                        channels.add("25");
                        channels.add("24-1");
                        channels.add("24-2");
                        channels.add("25-1");
                        channels.add("25-2");
                        bundle.putStringArrayList("choosePayType", channels);
                        NewPayCenterOrderParam newPayCenterOrderParam = new NewPayCenterOrderParam();
                        newPayCenterOrderParam.data.orderId = orderId;
                        newPayCenterOrderParam.data.amount = amount;
                        newPayCenterOrderParam.data.merOrderId = merOrderId;
                        newPayCenterOrderParam.data.billsMID = merchantId;

                        newPayCenterOrderParam.is3rdPay = true;//三方支付
                        newPayCenterOrderParam.is3rdAppPay = true;//三方应用支付

                        newPayCenterOrderParam.data.isNeedShowPayCompleteView = isNeedShowPayCompleteView;

                        // The op name sits at index 0 and the order param JSON at 1, then one
                        // channel per slot: with nine channels the array holds 11 entries, and i -
                        // 2 maps datas[10] to 25-2.
                        String[] datas = new String[2 + channels.size()];
                        datas[0] = "payresult.op";
                        datas[1] = GsonManager.gson.toJson(newPayCenterOrderParam);
                        for (int i = 2; i < datas.length; i++) {
                            datas[i] = channels.get(i - 2);
                        }
                        bundle.putStringArray("data", datas);

                        bundle.putBoolean("isThirdPay", true);
                        intent.putExtra("data", bundle);
                        // No result is reported on this path, so the stored callback stays pending
                        // until something calls payCallback.
                        context.startActivity(intent);
                    } else {
                        payCallback("2000", data.errInfo);
                    }
                }

                @Override
                public void onError(BaseResponse response, String errCode, String errInfo) {
                    payCallback("2000", errInfo);
                }
            });
        } catch (Exception e) {
            // An exception raised while reading the Bundle or building and sending the request
            // becomes code 2000 with its message, which may be null.
            payCallback("2000", e.getMessage());
        }
    }

    /**
     * Does nothing when no callback is stored; clearing the field after the call makes a second
     * call for the same payment a no-op.
     */
    public static void payCallback(String errCode, String errInfo) {
        if (mPayCallback != null) {
            mPayCallback.payResult(errCode, errInfo);
            mPayCallback = null;//防止回调被多次调用
        }
    }

}
