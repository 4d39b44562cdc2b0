/*
 * Binds the five views of the gesture login screen to UmsGestureLoginActivity's fields by id, and
 * nulls them again on unbind, in the same way as the registration binding.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.LockPatternView;
import com.chinaums.sddysmk.R;

public class UmsGestureLoginActivity_ViewBinding implements Unbinder {
  private UmsGestureLoginActivity target;

  @UiThread
  public UmsGestureLoginActivity_ViewBinding(UmsGestureLoginActivity target) {
    // Searches the whole window through the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UmsGestureLoginActivity_ViewBinding(UmsGestureLoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup fail, and the message names the
    // field.
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    target.tvPwdForgot = Utils.findRequiredViewAsType(source, R.id.tv_pwd_forgot, "field 'tvPwdForgot'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGestureError = Utils.findRequiredViewAsType(source, R.id.tv_gesture_error, "field 'tvGestureError'", TextView.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UmsGestureLoginActivity target = this.target;
    // Guards against a double unbind; the target is cleared before its fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwdLogin = null;
    target.tvPwdForgot = null;
    target.tvUserName = null;
    target.tvGestureError = null;
    target.lockPatternView = null;
  }
}
