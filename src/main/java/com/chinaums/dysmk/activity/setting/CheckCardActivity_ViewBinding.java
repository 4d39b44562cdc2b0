/*
 * Links CheckCardActivity's annotated fields and its onViewClicked handler to views found under a
 * root view, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content layout must already be set. Every lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
package com.chinaums.dysmk.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.sddysmk.R;

public class CheckCardActivity_ViewBinding implements Unbinder {
  private CheckCardActivity target;

  /**
   * The clickable views are held here so unbind can still remove their listeners after the target
   * is cleared. This includes the two tip icons, which have no field on the activity.
   */
  private View viewBtnNext;

  private View viewCvn2Tip;

  private View viewDateTip;

  @UiThread
  public CheckCardActivity_ViewBinding(CheckCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCardActivity_ViewBinding(final CheckCardActivity target, View source) {
    this.target = target;

    View view;
    target.llDebit = Utils.findRequiredViewAsType(source, R.id.ll_debit, "field 'llDebit'", LinearLayout.class);
    target.edtCvn2 = Utils.findRequiredViewAsType(source, R.id.edt_cvn2, "field 'edtCvn2'", ClearEditText.class);
    target.edtValidDate = Utils.findRequiredViewAsType(source, R.id.edt_validDate, "field 'edtValidDate'", ClearEditText.class);
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", PhoneClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", NoDoubleClickButton.class);
    viewBtnNext = view;
    // All three listeners route to the one onViewClicked, which dispatches on the view id. The
    // debouncing base class drops a click that arrives before the main thread has re-enabled it
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cvn2_tip, "method 'onViewClicked'");
    viewCvn2Tip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_tip, "method 'onViewClicked'");
    viewDateTip = view;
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
    CheckCardActivity target = this.target;
    // A second call throws because target is nulled on the first. Clearing the fields and
    // listeners stops the views from referring back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDebit = null;
    target.edtCvn2 = null;
    target.edtValidDate = null;
    target.llCredit = null;
    target.edtMobile = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewCvn2Tip.setOnClickListener(null);
    viewCvn2Tip = null;
    viewDateTip.setOnClickListener(null);
    viewDateTip = null;
  }
}
