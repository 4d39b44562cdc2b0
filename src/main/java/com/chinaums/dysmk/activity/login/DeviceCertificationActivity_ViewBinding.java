/*
 * Fills the six view fields of DeviceCertificationActivity by looking up each id in a view tree,
 * and clears them again in unbind. The one-argument constructor uses the activity's decor view as
 * that tree. unbind works only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SMSCodeEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class DeviceCertificationActivity_ViewBinding implements Unbinder {
  private DeviceCertificationActivity target;

  @UiThread
  public DeviceCertificationActivity_ViewBinding(DeviceCertificationActivity target) {
    // The decor view spans the whole window, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCertificationActivity_ViewBinding(DeviceCertificationActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that error.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edtPhoneNumber'", PhoneClearEditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", SMSCodeEditText.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", NoDoubleClickButton.class);
    target.btnRegistByMobile = Utils.findRequiredViewAsType(source, R.id.btn_registByMobile, "field 'btnRegistByMobile'", TextView.class);
    target.tvForgetPWD = Utils.findRequiredViewAsType(source, R.id.tv_forgetPWD, "field 'tvForgetPWD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.edtPhoneNumber = null;
    target.edtVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnLogin = null;
    target.btnRegistByMobile = null;
    target.tvForgetPWD = null;
  }
}
