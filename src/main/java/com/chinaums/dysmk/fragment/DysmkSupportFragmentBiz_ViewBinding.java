/*
 * Binds three views of a DysmkSupportFragmentBiz to its fields from a given root view, and clears
 * them again on unbind. Each lookup is required, so the root passed in must already hold all three
 * ids. unbind may run only once per binding.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class DysmkSupportFragmentBiz_ViewBinding implements Unbinder {
  private DysmkSupportFragmentBiz target;

  @UiThread
  public DysmkSupportFragmentBiz_ViewBinding(DysmkSupportFragmentBiz target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'tvTitle'", TextView.class);
    target.categoryManager = Utils.findRequiredViewAsType(source, R.id.category_manager, "field 'categoryManager'", TextView.class);
    // titleLeftColor is bound as a plain View with no type cast, so any view type may carry this
    // id.
    target.titleLeftColor = Utils.findRequiredView(source, R.id.category_title_color, "field 'titleLeftColor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DysmkSupportFragmentBiz target = this.target;
    // Reading the target and then nulling it makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.categoryManager = null;
    target.titleLeftColor = null;
  }
}
