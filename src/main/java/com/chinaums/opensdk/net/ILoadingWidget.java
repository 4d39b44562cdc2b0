/*
 * Show and hide hooks for a loading indicator tied to a context.
 */
package com.chinaums.opensdk.net;

import android.content.Context;

public interface ILoadingWidget {
    void showLoading(Context context);

    void hideLoading(Context context);
}
