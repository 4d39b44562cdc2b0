/*
 * Adds an automatic loading dialog to the raw response converter. It shows a shared DialogUtil
 * loading view when the request starts and hides it when the request finishes. Both steps run only
 * when a dialog was requested and the context is an Activity that is not finishing.
 */
package com.chinaums.dysmk.net.okgoframe.callback;

import android.app.Activity;
import android.content.Context;

import com.chinaums.dysmk.net.ILoadingWidget;
import com.chinaums.dysmk.net.https.HttpsResponse;
import com.chinaums.dysmk.utils.DialogUtil;
import com.lzy.okgo.request.base.Request;

/**
 * 进行 http 通信时，自动显示及关闭 loading 界面的 response 转换
 *
 */
public abstract class HttpsResponseDialogConverter extends HttpsResponseConverter {
    protected boolean _isShowDialog = false;
    protected Context _context = null;
    protected ILoadingWidget _dialogWidge = null;

    /**
     * The widget exists only when showDialog is true and the context is non-null; otherwise every
     * show or hide call is a no-op.
     */
    public HttpsResponseDialogConverter(Context context, boolean showDialog) {
        _context = context;
        _isShowDialog = showDialog;

        if (showDialog && context != null) {
            _dialogWidge = new ILoadingWidget() {

                @Override
                public void showLoading(Context context) {
                    DialogUtil.showLoading(context, "努力加载中....", false);
                }

                @Override
                public void hideLoading(Context context) {
                    DialogUtil.cancelLoading();
                }
            };
        } else {
            _dialogWidge = null;
        }
    }


    @Override
    public void onStart(Request<HttpsResponse, ? extends Request> request) {
        super.onStart(request);
        // super.onStart runs first, so OkGo's own start handling is not delayed by the dialog.
        if (_dialogWidge != null && isContextAlive(_context)) {
            _dialogWidge.showLoading(_context);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and error alike, so the dialog closes either way.
        hideLoading();
    }

    protected void hideLoading() {
        if (_dialogWidge != null && isContextAlive(_context)) {
            _dialogWidge.hideLoading(_context);
        }
    }

    /**
     * Application or Service contexts count as not alive, so no dialog is shown with them.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }

        return !((Activity) context).isFinishing();
    }

}
