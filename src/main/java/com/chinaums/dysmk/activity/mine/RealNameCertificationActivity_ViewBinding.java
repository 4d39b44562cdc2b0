/*
 * Binds the eight annotated view fields of RealNameCertificationActivity by looking up each id in
 * a source view and casting it to the field's type, and sets them back to null on unbind. The
 * one-argument constructor uses the activity's decor view as the source, so the content layout
 * must already be set. unbind works once; a second call throws IllegalStateException.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.sddysmk.R;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
    private RealNameCertificationActivity target;

    @UiThread
    public RealNameCertificationActivity_ViewBinding(RealNameCertificationActivity target) {
        // The decor view spans the whole window, so any id in the content layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameCertificationActivity_ViewBinding(RealNameCertificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so a layout change surfaces here rather than as a later null.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name_real_name, "field 'etUserName'", EditText.class);
        target.etIDCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no_real_name, "field 'etIDCardNo'", EditText.class);
        target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no_real_name, "field 'etBankCardNo'", BankCardClearEditText.class);
        target.tvSupportCardList = Utils.findRequiredViewAsType(source, R.id.tv_supportCardList, "field 'tvSupportCardList'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.etBankCardPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_real_name, "field 'etBankCardPhone'", PhoneClearEditText.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_qmf_agreement, "field 'tvAgreement'", TextView.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_qmf_agreement, "field 'cbAgreement'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameCertificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call hits the check above.
        this.target = null;

        target.etUserName = null;
        target.etIDCardNo = null;
        target.etBankCardNo = null;
        target.tvSupportCardList = null;
        target.tvNext = null;
        target.etBankCardPhone = null;
        target.tvAgreement = null;
        target.cbAgreement = null;
    }
}
