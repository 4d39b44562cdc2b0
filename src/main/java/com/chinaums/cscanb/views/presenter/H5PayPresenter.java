/*
 * Backs an H5 payment screen: it reads the payment details from the launching activity's extras
 * and can query the Alipay result for the order. checkPayResult sends the query only after
 * setCheckPayResult(true), because the flag starts false. The result, success or error with a
 * message, is written into the same CommonPayInfo object. That object is then passed to the view's
 * result screen on every outcome.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.info.PayRequestInfo;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParamsNew.AlipayResultQuery;
import com.chinaums.cscanb.views.contract.H5PayContract;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;

public class H5PayPresenter extends RxPresenter<H5PayContract.View> implements H5PayContract.Presenter {
    private CommonPayInfo commonPayInfo;
    private String orderNo;
    private PayRequestInfo payInfo;
    /**
     * Gate for checkPayResult; the constructor resets it to false.
     */
    private boolean checkPayResult;

    public boolean isCheckPayResult() {
        return checkPayResult;
    }

    public void setCheckPayResult(boolean checkPayResult) {
        this.checkPayResult = checkPayResult;
    }

    public H5PayPresenter(Activity activity) {
        super(activity);
        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(activity, bundle);

        // The extras must carry commonPayInfo; payRequestInfo is read unchecked and may be null.
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(activity, commonPayInfo);

        // Copied once at construction, so later changes to commonPayInfo's order number are not
        // reflected here.
        orderNo = commonPayInfo.getOrderNo();
        payInfo = bundle.getParcelable("payRequestInfo");

        checkPayResult = false;
    }

    public PayRequestInfo getPayInfo() {
        return payInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CommonPayInfo getCommonPayInfo() {
        return commonPayInfo;
    }

    /**
     * 支付宝支付交易结果查询
     */
    @Override
    public void checkPayResult() {
        if (!isCheckPayResult()) {
            return;
        }
        AlipayResultQuery.RequestParams params = new AlipayResultQuery.RequestParams();
        params.setLoginName(SessionManager.getUserInfo().loginName);
        params.setUserId(SessionManager.getUserInfo().userId);
        // The query is keyed on the merchant order number, not on orderNo.
        params.setMerOrderId(commonPayInfo.getMerOrderNo());

        addSubscribe(mServerAPI.commonRequest(mContext, params, AlipayResultQuery.ResponseParams.class).subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                //赋值数据
                AlipayResultQuery.ResponseParams responseParams = (AlipayResultQuery.ResponseParams) baseResponse;
                // Only status "1" counts as success; missing data or any other status, such as
                // "0", becomes "error"/"失败".
                if ((responseParams.getData() != null) && ("1".equals(responseParams.getData().getStatus()))) {
                    commonPayInfo.setPayResult("success");
                    commonPayInfo.setErrorInfo("成功");
                } else {
                    commonPayInfo.setPayResult("error");
                    commonPayInfo.setErrorInfo("失败");
                }
                mView.toPayResultView(commonPayInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Request failures also produce an error result; for an ApiException the message
                // is appended, giving for example "失败: " followed by the server message.
                commonPayInfo.setPayResult("error");
                commonPayInfo.setErrorInfo("失败");
                if (e instanceof ApiException) {
                    commonPayInfo.setErrorInfo("失败" + ": " + e.getMessage());
                }
                mView.toPayResultView(commonPayInfo);
            }
        }));
    }
}
