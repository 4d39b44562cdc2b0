/*
 * Links InputPwdFragment's three bound view fields to views found by id under a given root view,
 * and sets them back to null on unbind.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;
import com.melvitix.powerenter.PEEditText;

public class InputPwdFragment_ViewBinding implements Unbinder {
  private InputPwdFragment target;

  @UiThread
  public InputPwdFragment_ViewBinding(InputPwdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'passwordEd'", PEEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPwdFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.tvForgetPwd = null;
    target.passwordEd = null;
  }
}
