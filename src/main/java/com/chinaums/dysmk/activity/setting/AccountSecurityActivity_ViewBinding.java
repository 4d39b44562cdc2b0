/*
 * Connects the five view fields of AccountSecurityActivity to their layout views by id, and clears
 * them again on unbind.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    private AccountSecurityActivity target;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        // Binds against the activity's window decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong type. The
        // quoted field name is used in that error message.
        target.lvAccountLogin = Utils.findRequiredViewAsType(source, R.id.lv_account_login, "field 'lvAccountLogin'", ListView.class);
        target.lvAccountPay = Utils.findRequiredViewAsType(source, R.id.lv_account_pay, "field 'lvAccountPay'", ListView.class);
        target.gestureOptIv = Utils.findRequiredViewAsType(source, R.id.gesture_opt, "field 'gestureOptIv'", ImageView.class);
        target.resetGestureRl = Utils.findRequiredViewAsType(source, R.id.layout_gesture_reset, "field 'resetGestureRl'", RelativeLayout.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.ll_gesture_divide_line, "field 'bottomLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // unbind may run only once. A second call throws because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAccountLogin = null;
        target.lvAccountPay = null;
        target.gestureOptIv = null;
        target.resetGestureRl = null;
        target.bottomLine = null;
    }
}
