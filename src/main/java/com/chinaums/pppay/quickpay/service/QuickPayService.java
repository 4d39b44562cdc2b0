/*
 * Hosts the payment entry point and relays its result to whoever asked. onBind hands out either an
 * in-process LocalBinder or the cross-process AIDL stub, chosen by Common.isPPPluginSDK. A
 * payOrder or scanCodePay call through either path tags the request with a function code, opens
 * the matching activity and keeps the listener. The result later arrives as a start command
 * carrying a pay_result Bundle, and onStartCommand forwards it to the listener kept for the
 * current mode. Only the latest listener of each mode is held, so a second call replaces the
 * first.
 */
package com.chinaums.pppay.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.quickpay.ScanCodePayWebViewActivity;
import com.chinaums.pppay.util.Common;

public class QuickPayService extends Service {
    private IUmsQuickPayResultListener mResultListener;
    public static final String EXTRA_PAY_RESULT = "pay_result";

    public class LocalBinder extends Binder {
        public QuickPayService getService() {
            return QuickPayService.this;
        }
    }

    private LocalBinder mLocalBinder = new LocalBinder();

    private final IUmsQuickPayService.Stub mBinder = new IUmsQuickPayService.Stub() {
        // Tags the request with function code 1000 before opening WelcomeActivity; with a null
        // request no activity starts, but the listener is still stored.
        public void payOrder(Bundle request, IUmsQuickPayResultListener listener) throws RemoteException {
            //当进入之后立即启动内部支付页面
            if (null != request) {
                request.putInt("functioncode", 1000);
                startQuickPayActivity(request);
            } else {
                //异常返回,暂不处理
            }

            mResultListener = listener;
        }

        public void scanCodePay(Bundle request, IUmsQuickPayResultListener listener) throws RemoteException {
            if (null != request) {
                request.putInt("functioncode", 1001);
                startScanCodePayActivity(request);
            } else {
                //异常返回,暂不处理
            }

            mResultListener = listener;
        }
    };

    /**
     * Picks the listener by the same Common.isPPPluginSDK flag onBind uses; a RemoteException from
     * a caller whose process is gone is caught and the result is dropped.
     */
    private void callResultListener(Bundle result) {
        if (Common.isPPPluginSDK) {
            if (null != mLocalResultListener) {
                mLocalResultListener.umsServiceResult(result);
            }
        } else {
            if (null != mResultListener) {
                try {
                    mResultListener.umsServiceResult(result);
                } catch (RemoteException e) {

                }
            }
        }
    }

    private void startQuickPayActivity(Bundle request) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("extra_args", request);
        // A Service has no task of its own, so NEW_TASK is needed to start an activity from it;
        // CLEAR_TOP removes any activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startScanCodePayActivity(Bundle request) {
        Intent intent = new Intent(this, ScanCodePayWebViewActivity.class);
        intent.putExtra("extra_args", request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (Common.isPPPluginSDK) {
            return mLocalBinder;
        } else {
            return mBinder;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager2.init(this.getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            // Expects the activity side to call startService with a pay_result Bundle; start
            // commands without one do nothing.
            Bundle result = intent.getBundleExtra(EXTRA_PAY_RESULT);
            if (null != result) {
                callResultListener(result);
            }
        }

        // NOT_STICKY keeps the system from recreating the service after it is killed.
        return Service.START_NOT_STICKY;
    }

    private UmsQuickPayResultListener mLocalResultListener;  //只是用于本地调用结果

    public void payOrder(Bundle requset, UmsQuickPayResultListener listener) throws RemoteException {
        //当进入之后立即启动内部支付页面
        if (null != requset) {
            requset.putInt("functioncode", 1000);
            startQuickPayActivity(requset);
        } else {
            //异常返回,暂不处理
        }

        mLocalResultListener = listener;
    }

    public void scanCodePay(Bundle requset, UmsQuickPayResultListener listener) throws RemoteException {
        if (null != requset) {
            requset.putInt("functioncode", 1001);
            startScanCodePayActivity(requset);
        } else {
            //异常返回,暂不处理
        }

        mLocalResultListener = listener;
    }

}
