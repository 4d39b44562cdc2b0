/*
 * Handles scan-to-pay in two steps. The constructor parses a ScanPayRequest from the JSON
 * "dataTag" extra. handleCode sends a scanned QR code to the server, keeps the code and the
 * returned order data, and shows the amount. confirmPay then copies the amount, bill number and QR
 * code into the request and clears the merchant codes. It writes the request back under "dataTag"
 * and starts PayCenterActivity for a result. confirmPay reads dataBean and qrCode, so it must
 * follow a successful handleCode.
 */
package com.chinaums.cscanb.views.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.chinaums.cscanb.net.actionParamsNew.scanpay.ScanPayQueryOrderInfoAction;
import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.cscanb.views.activity.ViewAPI;
import com.chinaums.cscanb.views.contract.ScanPayQueryOrderInfoContract;
import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

public class ScanPayQueryOrderInfoPresenter extends RxPresenter<ScanPayQueryOrderInfoContract.View> implements ScanPayQueryOrderInfoContract.Presenter {

    /**
     * Public so other classes can read the parsed request; it stays null when the constructor
     * returns early.
     */
    public ExtPPLRequest.ScanPayRequest scanPayRequest;
    protected String qrCode;
    protected ScanPayQueryOrderInfoAction.Response.DataBean dataBean;

    public ScanPayQueryOrderInfoPresenter(Activity activity){
        super(activity);

        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle, "input Bundle data empty");
        //外部请求数据
        String tag = bundle.getString("dataTag", null);
        // A missing or empty tag posts an error callback and returns before parsing.
        if(TextUtils.isEmpty(tag)){
            ViewAPI.postErrorRecall("输入数据错误", activity);
            return;
        }
        scanPayRequest = Convert.fromJson(tag, ExtPPLRequest.ScanPayRequest.class);
    }

    @Override
    public void handleCode(String qrCode) {
        // With no code yet, the scanner is opened instead of querying.
        if(TextUtils.isEmpty(qrCode)){
            mView.openScanView();
            return;
        }
        // Kept so that confirmPay can put the scanned code into the pay request.
        this.qrCode = qrCode;
        ScanPayQueryOrderInfoAction.Request request = new ScanPayQueryOrderInfoAction.Request();
        request.setQrCode(qrCode);
        // The login name is the userName of the request passed in from outside.
        request.setLoginName(scanPayRequest.userName);

        addSubscribe(mServerAPI.commonRequest(mContext, request, ScanPayQueryOrderInfoAction.Response.class).
                subscribeWith(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onNext(BaseResponse baseResponse)
                    {
                        super.onNext(baseResponse);

                        // The cast relies on commonRequest returning the Response class passed to
                        // it.
                        ScanPayQueryOrderInfoAction.Response response = (ScanPayQueryOrderInfoAction.Response) baseResponse;
                        // Guards the cast result and its data body before they are used below.
                        if(response == null || response.data == null){
                            ActivityUtils.showToastShort(mContext, "网络数据返回错误");
                            return;
                        }

                        dataBean = response.data;
                        // A returned amount is formatted with moneyTran(..., 1); an empty one
                        // shows a blank amount.
                        if(!TextUtils.isEmpty(response.data.getTxnAmt())) {
                            mView.setPayAmount(CommonUtils.moneyTran(response.data.getTxnAmt(), 1));
                        }
                        else{
                            mView.setPayAmount("");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ActivityUtils.showToastShort(mContext, t.getMessage());
                    }

                }));

    }

    @Override
    public void confirmPay(String payAmount) {
        Intent intent = new Intent();
        intent.putExtra("sourcePage", "scanPay");
        intent.putExtra("scanPayOrderInfo", dataBean);

        // The request takes the view's amount string as given, while dataBean stores the
        // moneyTran(..., 0) form of it.
        scanPayRequest.amount = payAmount;
        dataBean.setTxnAmt(CommonUtils.moneyTran(payAmount, 0));
        scanPayRequest.billNo = dataBean.getTxnNo();
        scanPayRequest.qrcode = qrCode;
        // All three merchant codes are sent as empty strings.
        scanPayRequest.unionPayMrchCode = "";
        scanPayRequest.wxPayMrcCode = "";
        scanPayRequest.aliPayMrchCode = "";

        // The updated request is written under the same "dataTag" key that the constructor reads.
        intent.putExtra("dataTag", ExtPPLAPI.toPPLString(scanPayRequest));

        // The result comes back with request code 10010.
        ActivityUtils.startActivityForResult(mContext, PayCenterActivity.class, intent, 10010);
    }
}
