/*
 * Fetches the current user's account information from the server and caches it in UserInfoManager
 * before passing the outcome to an optional caller listener. The request is keyed by the user name
 * stored in UserInfoManager. In the error, network-error and timeout paths, the AbsNetCallListener
 * base handles the result first, and then the caller's callback is told when it is not null.
 */
package com.chinaums.dysmk.manager;

import android.content.Context;

import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryInfoAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;

public class AccountInfoManagement {

    /**
     * 获取账户信息.
     */
    public static void queryAccountInfo(Context context, boolean needLoading, INetCallListener callback) {
        ServerAPI.queryAccountInfo(UserInfoManager.getInstance().getUserName(), context, needLoading, new
                AbsNetCallListener<AccountQueryInfoAction.Response>() {

                    @Override
                    public void onSuccess(final Context context, AccountQueryInfoAction.Response response) {
                        // A response flagged as an error stops here: nothing is stored and the
                        // caller's callback is not called, so the caller gets neither success nor
                        // error in this case.
                        if (response.hasError()) {//该接口不加 onBusinessError(context, response) 公共处理
                            return;
                        }

                        // The bean is stored before the callback runs, so the callback can already
                        // read the fresh account info from UserInfoManager.
                        AccountSysInfoBean dYAccountInfo = response.getDataObj();
                        //存储账户信息
                        UserInfoManager.getInstance().setDyAccountInfo(dYAccountInfo);

                        if (null != callback) callback.onSuccess(context, response);
                    }

                    @Override
                    public void onError(Context context, String errorCode, String message, AccountQueryInfoAction
                            .Response response) {
                        // The base class's default error handling runs first, and the caller's
                        // listener is notified afterwards.
                        super.onError(context, errorCode, message, response);

                        if (null != callback) callback.onError(context, errorCode, message, response);
                    }

                    @Override
                    public void onNetError(Context context, String code, String error, int netErrorCode) {
                        super.onNetError(context, code, error, netErrorCode);

                        if (null != callback) callback.onNetError(context, code, error, netErrorCode);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        super.onTimeout(context);

                        if (null != callback) callback.onTimeout(context);
                    }
                });
    }

}
