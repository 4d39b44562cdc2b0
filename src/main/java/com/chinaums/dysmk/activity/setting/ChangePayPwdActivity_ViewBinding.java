/*
 * Connects ChangePayPwdActivity's annotated fields to views in its layout and routes clicks on the
 * confirm button to onConfirmClick. Binding happens in the constructor and is undone by unbind.
 * The button is kept so that its listener can be removed later.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  private View view2131296428;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(ChangePayPwdActivity target) {
    // With no explicit source view, lookups run against the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPayPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pay_pwd, "field 'etOldPayPwd'", ClearEditText.class);
    target.etNewPayPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pay_pwd, "field 'etNewPayPwd'", ClearEditText.class);
    target.etNewPayPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pay_pwd_confirm, "field 'etNewPayPwdConfirm'", ClearEditText.class);
    // A single lookup serves both the button field and the click method, so one view reference is
    // cast to the field type and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay_pwd, "field 'btnConfirmPayPwd' and method 'onConfirmClick'");
    target.btnConfirmPayPwd = Utils.castView(view, R.id.btn_confirm_pay_pwd, "field 'btnConfirmPayPwd'", NoDoubleClickButton.class);
    view2131296428 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before onConfirmClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPwdActivity target = this.target;
    // Clearing target makes a second unbind throw, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPayPwd = null;
    target.etNewPayPwd = null;
    target.etNewPayPwdConfirm = null;
    target.btnConfirmPayPwd = null;

    // Removing the listener drops the reference back to the activity that the anonymous listener
    // holds through target.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
