/*
 * Binds BusinessCardFragment's six view fields by id from the given root view and clears them
 * again on unbind. Each lookup throws an exception naming the field when the id is missing or the
 * view has another type, so the layout must contain all six views with matching classes. unbind
 * nulls the stored target first, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.chinaums.dysmk.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class BusinessCardFragment_ViewBinding implements Unbinder {
    private BusinessCardFragment target;

    @UiThread
    public BusinessCardFragment_ViewBinding(BusinessCardFragment target, View source) {
        this.target = target;

        target.llLayoutUnLogin = Utils.findRequiredViewAsType(source, R.id.ll_unlogin, "field 'llLayoutUnLogin'", LinearLayout.class);
        target.ivAccreditImmediately = Utils.findRequiredViewAsType(source, R.id.iv_accredit_immediately, "field 'ivAccreditImmediately'", ImageView.class);
        target.rlLayoutLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLayoutLogin'", RelativeLayout.class);
        target.tvNameHellow = Utils.findRequiredViewAsType(source, R.id.tv_name_hellow, "field 'tvNameHellow'", TextView.class);
        target.tveCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_e_card_number, "field 'tveCardNumber'", TextView.class);
        target.ivCredentialQrCode = Utils.findRequiredViewAsType(source, R.id.iv_credential_qr_code, "field 'ivCredentialQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's bound view fields are null, so code that touches them after
        // unbind gets a NullPointerException.
        target.llLayoutUnLogin = null;
        target.ivAccreditImmediately = null;
        target.rlLayoutLogin = null;
        target.tvNameHellow = null;
        target.tveCardNumber = null;
        target.ivCredentialQrCode = null;
    }
}
