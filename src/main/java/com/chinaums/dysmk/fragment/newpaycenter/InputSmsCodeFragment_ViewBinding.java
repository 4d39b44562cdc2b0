/*
 * Links InputSmsCodeFragment's five bound view fields to views found by id under a given root
 * view, and sets all five back to null on unbind.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class InputSmsCodeFragment_ViewBinding implements Unbinder {
  private InputSmsCodeFragment target;

  @UiThread
  public InputSmsCodeFragment_ViewBinding(InputSmsCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the root view or the view
    // is not of the expected class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'ivBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvInputSmsHint = Utils.findRequiredViewAsType(source, R.id.tv_input_sms_hint, "field 'tvInputSmsHint'", TextView.class);
    target.tvGetSms = Utils.findRequiredViewAsType(source, R.id.tv_getVerifyCode, "field 'tvGetSms'", TextView.class);
    target.evInputSmscode = Utils.findRequiredViewAsType(source, R.id.ev_input_verifycode, "field 'evInputSmscode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSmsCodeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvConfirm = null;
    target.tvInputSmsHint = null;
    target.tvGetSms = null;
    target.evInputSmscode = null;
  }
}
