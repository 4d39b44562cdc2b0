/*
 * Dialog operations the SDK leaves to its host: a selection list, a loading indicator, hints, PIN
 * input and a dialog with a title and buttons. Each receives the Context to show in.
 */
package com.chinaums.opensdk.activity.view;

import android.content.Context;
import android.view.View;

import com.chinaums.opensdk.load.view.AbsBizWebView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 宿主提供的对话框实现
 */
public interface IDialog {
    void showSelect(Context context, View view, String[] lists, int defItem, AbsBizWebView.CallWeb callWeb);

    /**
     * A loading indicator shown here is closed through cancelLoading.
     */
    void showLoading(Context context, String msg, boolean cancelable);

    void showHint(Context context, String msg);

    void showInputPinDialog(Context context, String apdu, String cardNo, String title, String message, String face,
                            String back, AbsBizWebView.DialogCallback callback);

    void showDialogWithTitle(Context context, boolean titleShow, String title, String message, String[] buttons,
                             AtomicInteger result, Runnable cb);

    void cancelLoading(Context context);
}
