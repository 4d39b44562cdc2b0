/*
 * Handles a web page's request to reprint the electronic sales slip of an order. The order id is
 * read from the request's "data" object when the request model is built. execute then, on the
 * model's handler, fills an OpenPayRequest marked as a reprint and hands it to the dynamic
 * processor delegate together with the activity and this processor's type. The outcome arrives
 * later through onCallback, which turns the activity result code into a response for the page.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebResponseModel;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 电子小票打印
 *
 */
public class PageElectricVoucherProcessor extends AbsStdDynamicProcessor {

    class RequestModel extends AbsWebRequestModel {

        private String orderId;

        public RequestModel(JSONObject request) {
            super(request);
        }

        public String getOrderId() {
            return orderId;
        }

        @Override
        protected void initByRequest() {
            try {
                // A missing "data" object or orderId is only logged, so orderId stays null and
                // execute still sends the request with a null order id.
                orderId = getRequest().getJSONObject("data").getString("orderId");
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }

    public static final String SALESLIP_RESULT = "SaleSlipResult";
    /**
     * 电子小票打印失败
     */
    public static final int RESULT_FAIL = 1000;

    @Override
    public int getType() {
        // The same type code is passed to the delegate in execute.
        return 3004;
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // Asynchronous: execute sends nothing back itself, and the page is answered from
        // onCallback or from the exception path.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected void execute(final DynamicWebModel model) {
        Handler handler = model.getHandler();
        // The cast expects the RequestModel built by makeNewWebRequestModel below.
        final RequestModel requestModel =
                (RequestModel) model.getRequestModel();
        // The delegate call runs on the model's handler. Any exception thrown while building or
        // sending the request is caught there and answered to the page through
        // apiRunExceptionCallBack.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    OpenPayDelegateParamDefined.OpenPayRequest request =
                            new OpenPayDelegateParamDefined.OpenPayRequest();
                    request.orderId = requestModel.getOrderId();
                    request.title = "商户收款";
                    request.VoucherType = 1;
                    request.isReprint = true;

                    OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                            .processPageElectricVoucher(model.getActivity(), getType(),
                                    request);
                } catch (Exception e) {
                    UmsLog.e("", e);
                    apiRunExceptionCallBack(model, e);
                }
            }

        });
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new RequestModel(model.getRequestObj());
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        AbsWebResponseModel responseModel;
        // Only RESULT_OK gives a success, with no payload. RESULT_CANCELED gives a "cancel" error.
        // Every other code falls to the "unknown" error, including RESULT_FAIL (1000).
        switch (resultCode) {
            case Activity.RESULT_OK:
                responseModel = createSuccessResponse(null);
                break;
            case Activity.RESULT_CANCELED:
                responseModel = createErrorResponse("cancel",
                        "cancel");
                break;

            default:
                responseModel = createErrorResponse("unknown",
                        "error");
                break;
        }
        setRespAndCallWeb(model, responseModel);
    }
}
