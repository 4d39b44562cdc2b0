/*
 * Binds the instruction activity's complete button. The constructor finds it by id in the decor
 * view or a given root, stores it on the activity and forwards debounced clicks to onViewClicked.
 * unbind nulls the field and removes the listener, and it throws if called twice.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class AppealInstructionActivity_ViewBinding implements Unbinder {
  private AppealInstructionActivity target;

  /**
   * Held only so unbind can detach the click listener after the activity's field is cleared.
   */
  private View btnCompleteView;

  @UiThread
  public AppealInstructionActivity_ViewBinding(AppealInstructionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealInstructionActivity_ViewBinding(final AppealInstructionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onViewClicked'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", NoDoubleClickButton.class);
    btnCompleteView = view;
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
    AppealInstructionActivity target = this.target;
    // A cleared target means this binding was already released, so a repeated unbind fails at once
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_complete = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
