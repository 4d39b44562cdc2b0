/*
 * Connects the lv_cards view of the layout to the activity's lvCards field and clears it again on
 * unbind. The one-argument constructor searches the window's decor view for it.
 */
package com.chinaums.dysmk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class BusTakingCodeOneActivity_ViewBinding implements Unbinder {
  private BusTakingCodeOneActivity target;

  @UiThread
  public BusTakingCodeOneActivity_ViewBinding(BusTakingCodeOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusTakingCodeOneActivity_ViewBinding(BusTakingCodeOneActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the ID is missing or is not a ListView.
    target.lvCards = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTakingCodeOneActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCards = null;
  }
}
