/*
 * Connects a ResetPayPwdNewActivity to its layout. It finds the two password fields and the
 * complete button by id, stores them on the activity, and sends clicks on the button to the
 * activity's onViewClicked. unbind reverses this and may run only once.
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

public class ResetPayPwdNewActivity_ViewBinding implements Unbinder {
  private ResetPayPwdNewActivity target;

  /**
   * Kept so unbind can remove the click listener from the complete button.
   */
  private View view2131296425;

  @UiThread
  public ResetPayPwdNewActivity_ViewBinding(ResetPayPwdNewActivity target) {
    // When no root view is given, the lookups search under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPwdNewActivity_ViewBinding(final ResetPayPwdNewActivity target, View source) {
    this.target = target;

    View view;
    target.edtPasswd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edtPasswd'", ClearEditText.class);
    target.edtPasswdConfirm = Utils.findRequiredViewAsType(source, R.id.edt_passwd_confirm, "field 'edtPasswdConfirm'", ClearEditText.class);
    // Looked up as a plain View first, so the same instance can be cast for the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", NoDoubleClickButton.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPwdNewActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPasswd = null;
    target.edtPasswdConfirm = null;
    target.btnComplete = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
