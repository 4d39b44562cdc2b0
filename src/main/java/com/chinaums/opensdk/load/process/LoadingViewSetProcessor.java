/*
 * Shows or hides the loading view of the business web view, as the web request asks. execute posts
 * to the model's handler, parses the request there and calls showLoadingView or dismissLoadingView
 * on the web view cast to AbsBizWebView. Any failure goes to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 设置等待loading状态
 */
public final class LoadingViewSetProcessor extends AbsStdDynamicProcessor {

    class LoadingViewSetRequestModel extends AbsWebRequestModel {

        public LoadingViewSetRequestModel(JSONObject request) {
            super(request);
        }

        private int isShow;

        public int getIsShow() {
            return isShow;
        }

        protected void initByRequest() {
            try {
                // If the data object or the isShow key is missing, this throws because a null
                // Integer cannot unbox, and the catch turns that into 0, meaning hide.
                isShow = getRequest().getJSONObject("data").getInteger("isShow");
            } catch (Exception e) {
                UmsLog.e("", e);
                isShow = 0;
            }
        }
    }

    @Override
    public final void onCallback(final DynamicWebModel model, int requestCode, Intent data) {
        //no need to implements
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final int getType() {
        return 5006;
    }

    @Override
    protected final void execute(final DynamicWebModel model) {
        // The parse and the view call run on the handler's thread, not on the caller's.
        model.getHandler().post(new Runnable() {
            public void run() {
                try {
                    LoadingViewSetRequestModel requestModel = new LoadingViewSetRequestModel(model.getRequestObj());
                    // Only 1 shows the loader; any other value, such as 0 or 2, dismisses it.
                    if(requestModel.getIsShow() == 1) {
                        ((AbsBizWebView) model.getWebView()).showLoadingView(model.getActivity());
                    } else  {
                        ((AbsBizWebView) model.getWebView()).dismissLoadingView(model.getActivity());
                    }
                }catch (Exception e) {
                    apiRunExceptionCallBack(model, e);
                }

            }
        });
    }
}
