/*
 * Binds and releases the list view of SupportCardActivity in the ButterKnife style. A constructor
 * looks the list up in a view tree and stores it on the activity, and unbind clears it again.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class SupportCardActivity_ViewBinding implements Unbinder {
  private SupportCardActivity target;

  @UiThread
  public SupportCardActivity_ViewBinding(SupportCardActivity target) {
    // Without a source view, lookups search the window's decor view, so the activity's content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportCardActivity_ViewBinding(SupportCardActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.ppplugin_support_card_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportCardActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
