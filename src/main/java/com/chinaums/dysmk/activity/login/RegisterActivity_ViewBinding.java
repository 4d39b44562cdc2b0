/*
 * Binds the twelve view fields of RegisterActivity's sign-up form to views found by id under a
 * root view, and clears them again. These cover the phone and SMS code, passwords, ID card name
 * and number, invite code, agreement checkbox and buttons. The constructor must run after the
 * activity's layout is set, because each lookup needs its view to exist already. unbind then
 * releases the views and may be called only once.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class; the quoted name
    // identifies the field in that failure message.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edtPhoneNumber'", PhoneClearEditText.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnRegister'", NoDoubleClickButton.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", ClearEditText.class);
    target.edtPassWd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edtPassWd'", ClearEditText.class);
    target.edtPassWdConfirm = Utils.findRequiredViewAsType(source, R.id.edt_passwdConfrim, "field 'edtPassWdConfirm'", ClearEditText.class);
    target.edtIdCardName = Utils.findRequiredViewAsType(source, R.id.edt_id_card_name, "field 'edtIdCardName'", ClearEditText.class);
    target.edtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'edtIdCardNumber'", IdentityCardClearEditText.class);
    target.btnShowPassword = Utils.findRequiredViewAsType(source, R.id.btn_showPassword, "field 'btnShowPassword'", Button.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once unbound.
    target.edtPhoneNumber = null;
    target.btnGetVerifyCode = null;
    target.btnRegister = null;
    target.edtVerifyCode = null;
    target.edtPassWd = null;
    target.edtPassWdConfirm = null;
    target.edtIdCardName = null;
    target.edtIdCardNumber = null;
    target.btnShowPassword = null;
    target.tvAgreement = null;
    target.cbAgreement = null;
    target.edtInviteCode = null;
  }
}
