/*
 * Contract for a screen that shows or hides a loading view and shows messages.
 */
package com.chinaums.smartcity.commonlib.view.viewInterface;

import android.content.Context;

public interface IHintView {
    void showLoadingView(Context context);

    void dismissLoadingView(Context context);

    void showMsg(String msg);
}
