/*
 * Sends the web page a success response and then invalidates its WebView so it redraws, with both
 * steps run on the model's handler. The processor is asynchronous and ignores activity results.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * 浏览器绘制
 *
 */
public final class SystemRefreshWebViewProcessor extends AbsStdDynamicProcessor {

    @Override
    protected final void execute(final DynamicWebModel dynamicWebModel) {
        dynamicWebModel.getHandler().post(new Runnable() {

            @Override
            public void run() {
                setRespAndCallWeb(dynamicWebModel, createSuccessResponse());
                // Invalidation runs after the response is sent, inside the same posted task.
                dynamicWebModel.getWebView().invalidate();
            }
        });
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final void onCallback(final DynamicWebModel dynamicWebModel, int i, Intent intent) {
    }

    @Override
    public final int getType() {
        return 7008;
    }
}
