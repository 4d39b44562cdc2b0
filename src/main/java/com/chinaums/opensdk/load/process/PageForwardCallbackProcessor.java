/*
 * Forwards a web page to another page, either native or H5, and relays the result back.
 * makeNewWebRequestModel resolves the request's relative "url" against the current web view's
 * target and writes the resolved address into the request data as "from". execute resolves it
 * again on the model's handler and parses it. An activity address is opened through the delegate's
 * openNativeActivity with a callback that runs onCallback. Any other address starts the biz
 * container activity with request code 3001. onCallback closes the process and first lets
 * processor 3002 or 3005 handle the result when the returned "type" names one of them. It then
 * answers the page with a success or an error.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.parser.UmsUrlParser;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebResponseModel;
import com.chinaums.opensdk.load.model.url.AbsActivityUmsUrl;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 界面转发回调处理<br>
 * Note:处理的页面可能是原生页面，也可能是H5页面
 *
 */
public class PageForwardCallbackProcessor extends AbsStdDynamicProcessor {

    /**
     * 界面转发请求model
     */
    class PageForwardWebRequestModel extends AbsWebRequestModel {

        /**
         * The url as the page sent it, before it is resolved against the current page.
         */
        private String url;

        /**
         * The resolved address set by setFrom, or null if resolution failed.
         */
        private String from;

        public PageForwardWebRequestModel(JSONObject request) {
            super(request);
        }

        public final String getFrom() {
            return from;
        }

        public final String getUrl() {
            return url;
        }

        @Override
        protected void initByRequest() {
            try {
                // A missing url is logged and leaves url null; execute then fails inside its own
                // try and answers the page with the error.
                url = getRequest().getJSONObject("data").getString("url");
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

        /**
         * Besides keeping the value, this writes it into the raw request's "data" object under
         * "from". If that object is missing, the write is logged and skipped, but the field is
         * still set.
         */
        public final void setFrom(String from) {
            this.from = from;

            try {
                getRequest().getJSONObject("data").put("from", from);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

    }

    /**
     * The only result code that onCallback treats as success; every other code is answered as an
     * error.
     */
    public static final int UNIFY_PAY_RESULT = 1000;

    private IOpenDynamicPageProcessorDelegate delegate;

    @Override
    public int getType() {
        return 3104;
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected void execute(final DynamicWebModel model) {
        Handler handler = model.getHandler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // build web request callBack
                    DynamicAPICallback pageForwardCall = new DynamicAPICallback() {

                        @Override
                        public void onAPICallback(int resultCode, Intent data) {
                            try {
                                onCallback(model, resultCode, data);
                            } catch (Exception e) {
                                apiRunExceptionCallBack(model, e);
                            }
                        }

                    };

                    PageForwardWebRequestModel pageWebModel =
                            (PageForwardWebRequestModel) model.getRequestModel();

                    AbsBizWebView webView = (AbsBizWebView) model.getWebView();

                    String url = pageWebModel.getUrl();

                    // The relative url is resolved against the current page's address, so the
                    // current page must have a target; a null target throws here and the page
                    // is answered with the error.
                    String from = webView.getTo().generateUmsUrl(url);

                    // A null parse result is not an AbsActivityUmsUrl, so it takes the H5 branch,
                    // which then skips the header and footer extras.
                    AbsUmsUrl to = UmsUrlParser.parse(from);

                    // 创建到待转发页面的 intent
                    if (to instanceof AbsActivityUmsUrl) {
                        AbsActivityUmsUrl activityUrl = (AbsActivityUmsUrl) to;
                        OpenDelegateManager.getProcessDelegate().getDynamicUmsNet()
                                .openNativeActivity(model.getActivity(),
                                        activityUrl.getOpenActivityIntent(), pageForwardCall);
                    } else {
                        // 待转发页面是H5快应用,跳转H5快应用容器页面
                        Intent intent = new Intent(model.getActivity(),
                                OpenDelegateManager.getProcessDelegate()
                                        .getOpenDynamicBizActivityClazz());
                        // In the intent, "from" is the current page's own address and "to" is the
                        // resolved target. This differs from the request data, where "from" holds
                        // the resolved target.
                        intent.putExtra("from",
                                webView.getTo() == null ? "" : webView.getTo().getUmsUrl());
                        intent.putExtra("to", from);
                        intent.putExtra("needBackHome", webView.getNeedBackHome());
                        if (to != null) {
                            intent.putExtra("is.need.head", to.isFullscreen());// head
                            intent.putExtra("is.need.foot", to.isShowBottomToolbar());// bottom
                        }
                        intent.putExtra("biz.api.level", webView.getApiLevel());
                        // The result of this activity comes back through the activity's result
                        // handling under request code 3001, not through pageForwardCall.
                        model.getActivity().startActivityForResult(
                                intent, 3001);
                    }
                } catch (Exception e) {
                    UmsLog.e("", e);
                    apiRunExceptionCallBack(model, e);
                }
            }

        });
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        PageForwardWebRequestModel req = new PageForwardWebRequestModel(model.getRequestObj());
        // A resolution failure is only logged and leaves from unset. The model is still returned,
        // so execute runs and answers the error from its own resolution.
        try {
            String to = req.getUrl();
            AbsBizWebView wv = (AbsBizWebView) model.getWebView();
            String from = wv.getTo().generateUmsUrl(to);
            req.setFrom(from);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return req;
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {

        // A missing "type" extra yields Integer.MAX_VALUE, which matches neither processor below.
        int type = data.getIntExtra("type", Integer.MAX_VALUE);

        AbsBizWebView wv = (AbsBizWebView) model.getWebView();
        // The process is finished before any processor is dispatched, so it is closed even when
        // parsing or the response below throws.
        wv.finishProcess(model.getId());

        // For example, type 3002 runs processor 3002's onCallback with the same model and result.
        // This method then still builds and sends its own response below.
        if (type == 3002) {
            wv.getDynamicProcessor(3002).onCallback(model, resultCode, data);
        } else if (type == 3005) {
            wv.getDynamicProcessor(3005).onCallback(model, resultCode, data);
        }

        JSONObject response =
                JsonUtils.convert2Json(data.getStringExtra("result"));
        AbsWebResponseModel responseModel;
        switch (resultCode) {
            // A result code of 1000 answers with the parsed "result" JSON as payload. That payload
            // is null when the extra is absent.
            case UNIFY_PAY_RESULT:
                responseModel = createSuccessResponse(response);
                break;
            default:
                // Error fields are read from the "result" JSON; without that extra (AddBankCardActivity's
                // bind) response is null and this throws, as a null data does above (a back press); the
                // forward's callback then answers the page with the error (apiRunExceptionCallBack).
                responseModel = createErrorResponse(
                        response.getString("errCode"),
                        response.getString("errInfo"),
                        "error");
                break;
        }
        setRespAndCallWeb(model, responseModel);
    }
}
