/*
 * Binds the appeal-info activity's views and clicks. The constructor looks up each required view
 * by id in the decor view or a given root, casts it to its widget type and stores it on the
 * activity. It also wires both buttons to onViewClicked. unbind reverses this by nulling the
 * activity's fields and detaching the listeners, and it may run only once per binding.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class AppealGetUserInfoActivity_ViewBinding implements Unbinder {
  private AppealGetUserInfoActivity target;

  /**
   * These are kept so unbind can remove the click listeners after the activity's fields are
   * cleared.
   */
  private View btnCompleteView;
  private View btnGetVerifyCodeView;

  @UiThread
  public AppealGetUserInfoActivity_ViewBinding(AppealGetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealGetUserInfoActivity_ViewBinding(final AppealGetUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onViewClicked'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", NoDoubleClickButton.class);
    btnCompleteView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtIdCardName = Utils.findRequiredViewAsType(source, R.id.edt_id_card_name, "field 'edtIdCardName'", ClearEditText.class);
    target.edtIdCardId = Utils.findRequiredViewAsType(source, R.id.edt_identity_id, "field 'edtIdCardId'", IdentityCardClearEditText.class);
    target.edtOldPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_old_phoneNumber, "field 'edtOldPhoneNumber'", PhoneClearEditText.class);
    target.edtNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_newPhoneNumber, "field 'edtNewPhoneNumber'", PhoneClearEditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
    btnGetVerifyCodeView = view;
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
    AppealGetUserInfoActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_complete = null;
    target.edtIdCardName = null;
    target.edtIdCardId = null;
    target.edtOldPhoneNumber = null;
    target.edtNewPhoneNumber = null;
    target.edtVerifyCode = null;
    target.btnGetVerifyCode = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
  }
}
