/*
 * Base for page-call processors. process builds the optional typed request model and then runs
 * execute, and an exception from either step becomes an error reply to the page. Helpers build
 * replies through a private concrete response class and hand them to the calling AbsBizWebView,
 * whose callWeb also clears the matching pending entry. Level, the synchronisation flag and the
 * destroy hook have defaults that subclasses may override.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebResponseModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 标准处理器: 先由请求报文构建请求模型, 再执行; 应答经 WebView 回调给 H5
 */
public abstract class AbsStdDynamicProcessor implements IDynamicProcessor {

    /**
     * Exists only so the abstract response type can be instantiated by the helpers below.
     */
    private static final class WebResponse extends AbsWebResponseModel {
    }

    @Override
    public void process(DynamicWebModel model) {
        try {
            // Set before execute so subclasses can read getRequestModel. The default returns null,
            // which leaves it null.
            model.setRequestModel(makeNewWebRequestModel(model));
            execute(model);
        } catch (Exception e) {
            UmsLog.e("", e);
            apiRunExceptionCallBack(model, e);
        }
    }

    protected abstract void execute(DynamicWebModel model);

    /**
     * 不需要请求模型的处理器返回 null
     */
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return null;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getLevel(String method) {
        // Each method's level defaults to the processor level, which is 0 here.
        return getLevel();
    }

    @Override
    public Boolean IsSynchronizedProcessor() {
        // True only when the processor type is SYNCHRONIZED.
        return getProcessorType() == DynamicRequestType.SYNCHRONIZED;
    }

    @Override
    public void onDestory(Activity act) {
    }

    protected AbsWebResponseModel createResponse(String errCode, String errInfo, String status, JSONObject data) {
        WebResponse response = new WebResponse();
        response.errCode = errCode;
        response.errInfo = errInfo;
        response.callResultStatus = status;
        response.data = data;
        return response;
    }

    protected AbsWebResponseModel createSuccessResponse() {
        return createSuccessResponse(null);
    }

    protected AbsWebResponseModel createSuccessResponse(JSONObject data) {
        // Success replies carry code "0000", which AbsWebResponseModel.hasError treats as no
        // error.
        return createResponse("0000", "成功", "success", data);
    }

    protected AbsWebResponseModel createErrorResponse(String errInfo, String status) {
        return createErrorResponse("0001", errInfo, status);
    }

    protected AbsWebResponseModel createErrorResponse(String errCode, String errInfo, String status) {
        return createResponse(errCode, errInfo, status, null);
    }

    /**
     * 把应答交给发起调用的 WebView; 没有调用方(如页面销毁时)则忽略
     */
    protected void setRespAndCallWeb(DynamicWebModel model, BaseResponse response) {
        // Only an AbsBizWebView can deliver replies. A null model or any other view drops the
        // reply without notice.
        if (model == null || !(model.getWebView() instanceof AbsBizWebView)) {
            return;
        }
        ((AbsBizWebView) model.getWebView()).callWeb(model, response);
    }

    protected void apiRunExceptionCallBack(DynamicWebModel model, Exception e) {
        // Runtime failures use code "0002". A null exception message becomes the text "null"
        // through String.valueOf.
        setRespAndCallWeb(model, createErrorResponse("0002", e == null ? "处理出错" : String.valueOf(e.getMessage()), "error"));
    }
}
