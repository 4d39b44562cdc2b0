/*
 * Lets JavaScript scan a QR code. qrScan requests camera permission and, if it is granted, starts
 * CaptureActivity for a result with request code 1. onActivityResult then passes the scanned text
 * to the callback saved by the latest qrScan call. The permission subscription is kept so it can
 * be disposed when the activity is destroyed.
 */
package com.eldero.android.weexlib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class QRCodeModule extends WXModule {

    /**
     * Only the latest subscription and callback are held; a second qrScan replaces both.
     */
    private Disposable mDisposable;
    private JSCallback mCallback;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void qrScan(JSCallback callBack) {
        mCallback = callBack;
        // The instance context must be an Activity, since both RxPermissions and
        // startActivityForResult need one.
        Activity context = (Activity) mWXSDKInstance.getContext();
        mDisposable = new RxPermissions(context)
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentQRCode(context);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                    }
                });
    }

    private void intentQRCode(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture does not return RESULT_OK and so invokes nothing; an empty
        // SCAN_RESULT only shows a toast and leaves the callback uncalled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showShort("已取消");
            } else {
                if (null != mCallback) {
                    mCallback.invoke(ElderoCallback.success(result, "扫描成功！"));
                }
            }
        }
    }
}
