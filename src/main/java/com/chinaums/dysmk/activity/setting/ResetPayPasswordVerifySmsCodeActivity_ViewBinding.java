/*
 * Binds ResetPayPasswordVerifySmsCodeActivity's four annotated fields to views found under a
 * source view. The two button views get click listeners that both call onViewClicked, which tells
 * them apart by view id. Both button views are kept so unbind can detach their listeners. unbind
 * clears the fields and the stored target, so a second call throws.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class ResetPayPasswordVerifySmsCodeActivity_ViewBinding implements Unbinder {
  private ResetPayPasswordVerifySmsCodeActivity target;

  private View view2131296425;

  private View view2131296433;

  @UiThread
  public ResetPayPasswordVerifySmsCodeActivity_ViewBinding(
      ResetPayPasswordVerifySmsCodeActivity target) {
    // With no source given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPasswordVerifySmsCodeActivity_ViewBinding(
      final ResetPayPasswordVerifySmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws, and the quoted field name appears in that error.
    target.tvCheckSmsHint = Utils.findRequiredViewAsType(source, R.id.tv_check_sms_hint, "field 'tvCheckSmsHint'", TextView.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
    // Kept only so unbind can remove the listener later.
    view2131296433 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", NoDoubleClickButton.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPasswordVerifySmsCodeActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice fails here rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckSmsHint = null;
    target.edtVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnComplete = null;

    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
