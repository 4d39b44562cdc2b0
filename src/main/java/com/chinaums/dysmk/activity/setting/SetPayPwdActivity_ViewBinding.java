/*
 * Connects a SetPayPwdActivity to its layout. It finds each bound view by id and assigns it to the
 * matching activity field. Clicks on the complete and get-code buttons go to onViewClicked along
 * with the clicked view, whose id the activity switches on. unbind clears every field and both
 * listeners, and may run only once.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296425;

  private View view2131296433;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // When no root is given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an error naming the field when a required view is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_complete, "field 'mBtnNext'", Button.class);
    view2131296425 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSetPwdEdit = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'mSetPwdEdit'", ClearEditText.class);
    target.mConfirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.edt_passwd_confirm, "field 'mConfirmPwdEdit'", ClearEditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edtPhoneNumber'", PhoneClearEditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCardPhone = Utils.findRequiredViewAsType(source, R.id.ll_card_phone, "field 'llCardPhone'", LinearLayout.class);
    target.llSmsVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_verify_code, "field 'llSmsVerifyCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.mSetPwdEdit = null;
    target.mConfirmPwdEdit = null;
    target.edtPhoneNumber = null;
    target.edtVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.llCardPhone = null;
    target.llSmsVerifyCode = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
