/*
 * Binds the merchant name text, amount field and confirm button of CScanBInputAmountActivity to
 * views under a root view, by default the window's decor view, and nulls them on unbind.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.cscanb.views.activity.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class CScanBInputAmountActivity_ViewBinding implements Unbinder {
  private CScanBInputAmountActivity target;

  @UiThread
  public CScanBInputAmountActivity_ViewBinding(CScanBInputAmountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CScanBInputAmountActivity_ViewBinding(CScanBInputAmountActivity target, View source) {
    this.target = target;

    target.merchantNameTv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchantNameTv'", TextView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'amountEt'", EditText.class);
    // The confirm view must be a NoDoubleClickButton; a plain button under this id fails the type
    // check.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", NoDoubleClickButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CScanBInputAmountActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantNameTv = null;
    target.amountEt = null;
    target.btnConfirm = null;
  }
}
