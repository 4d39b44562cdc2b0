/*
 * Looks up CheckCardIdentifyStateActivity's card-number field and btnNext under a root view and
 * sends clicks on btnNext and the supported-bank link to its onViewClicked; unbind reverses this.
 * The one-argument form uses the window's decor view, so the content layout must already be set.
 * Each id is required, and a missing one fails at bind time.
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

public class CheckCardIdentifyStateActivity_ViewBinding implements Unbinder {
  private CheckCardIdentifyStateActivity target;

  private View viewBtnNext;

  /**
   * The supported-bank link has no field on the activity; it is held here only so unbind can clear
   * its listener.
   */
  private View viewSupportBank;

  @UiThread
  public CheckCardIdentifyStateActivity_ViewBinding(CheckCardIdentifyStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCardIdentifyStateActivity_ViewBinding(final CheckCardIdentifyStateActivity target,
      View source) {
    this.target = target;

    View view;
    target.edtBankCardNo = Utils.findRequiredViewAsType(source, R.id.edt_bankCardNo, "field 'edtBankCardNo'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supportBank, "method 'onViewClicked'");
    viewSupportBank = view;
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
    CheckCardIdentifyStateActivity target = this.target;
    // Unbinding twice throws because target is nulled on the first call. Removing the listeners
    // stops the views from calling back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBankCardNo = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewSupportBank.setOnClickListener(null);
    viewSupportBank = null;
  }
}
