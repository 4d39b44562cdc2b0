/*
 * Looks up six required views under a root view and assigns each one to a field of the target
 * activity. The two password fields are typed as ClearEditText, and the next button is found under
 * R.id.ppplugin_setpwd_btn_next. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

/**
 * Binds the views of AccountInfoInputAndActivateActivity, and clears them again on unbind.
 */
public class AccountInfoInputAndActivateActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind detects that and throws.
   */
  private AccountInfoInputAndActivateActivity target;

  @UiThread
  public AccountInfoInputAndActivateActivity_ViewBinding(AccountInfoInputAndActivateActivity target) {
    // The activity's content view must be set before this runs, because every lookup searches its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoInputAndActivateActivity_ViewBinding(AccountInfoInputAndActivateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type, and
    // the quoted field description appears in the error message.
    target.tvAccountRegister = Utils.findRequiredViewAsType(source, R.id.tv_account_register, "field 'tvAccountRegister'", TextView.class);
    // etAccountJob and etAccountMarriage are looked up as plain TextView, so their fields must be
    // declared as TextView or a supertype of it.
    target.etAccountJob = Utils.findRequiredViewAsType(source, R.id.et_account_job, "field 'etAccountJob'", TextView.class);
    target.etAccountMarriage = Utils.findRequiredViewAsType(source, R.id.et_account_marriage, "field 'etAccountMarriage'", TextView.class);
    target.etAccountPsw = Utils.findRequiredViewAsType(source, R.id.et_account_psw, "field 'etAccountPsw'", ClearEditText.class);
    target.etAccountPswConfirm = Utils.findRequiredViewAsType(source, R.id.et_account_psw_confirm, "field 'etAccountPswConfirm'", ClearEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.ppplugin_setpwd_btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoInputAndActivateActivity target = this.target;
    // Calling unbind twice throws, because the first call has already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that the activity stops referencing its views once it is
    // unbound.
    target.tvAccountRegister = null;
    target.etAccountJob = null;
    target.etAccountMarriage = null;
    target.etAccountPsw = null;
    target.etAccountPswConfirm = null;
    target.btnNext = null;
  }
}
