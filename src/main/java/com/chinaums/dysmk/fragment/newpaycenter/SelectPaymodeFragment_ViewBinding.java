/*
 * Binds the payment-mode fragment's back icon and card list view from its root view and clears
 * both on unbind. Both lookups are required, so a layout missing either id fails at construction,
 * and unbind may run only once.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class SelectPaymodeFragment_ViewBinding implements Unbinder {
  private SelectPaymodeFragment target;

  @UiThread
  public SelectPaymodeFragment_ViewBinding(SelectPaymodeFragment target, View source) {
    this.target = target;

    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_card_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPaymodeFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.listView = null;
  }
}
