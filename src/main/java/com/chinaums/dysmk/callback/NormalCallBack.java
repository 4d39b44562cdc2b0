/*
 * Builds the base class's loading dialog as a DialogUtil.DialogProgressView. Its text and style
 * code come from overridable methods, and whether it can be cancelled comes from viewCanCanle.
 */
package com.chinaums.dysmk.callback;

import android.app.Dialog;
import android.view.ContextThemeWrapper;

import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.sddysmk.R;

public abstract class NormalCallBack extends AbsLoadingCallBack {

    public NormalCallBack(ContextThemeWrapper activity) {
        super(activity);
    }

    public NormalCallBack(ContextThemeWrapper activity, RequestTag operator) {
        super(activity, operator);
    }

    public NormalCallBack(ContextThemeWrapper activity, RequestTag operator, boolean viewCanCanle) {
        super(activity, operator, viewCanCanle);
    }

    /**
     * This is called from the base constructor through createDialog, so an override must not rely
     * on subclass fields, which are still unset.
     */
    protected String getLoadingText(ContextThemeWrapper context) {
        return context.getString(R.string.connect_internet);
    }

    /**
     * Like getLoadingText, this is read during base construction, before subclass fields exist.
     */
    public int getStyleCode() {
        return 1;
    }

    @Override
    public Dialog createDialog(ContextThemeWrapper context) {
        return new DialogUtil.DialogProgressView(context, getLoadingText(context), viewCanCanle, getStyleCode());
    }
}
