/*
 * Fills the fragment's three view fields from the given root view, and each lookup throws if the
 * id is missing or the view has another type. unbind nulls those fields and the target, and may
 * run once per binding.
 */
package com.chinaums.dysmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.CardBagCategoryLinearLayout;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class VirtualCardBagFragment_ViewBinding implements Unbinder {
  private VirtualCardBagFragment target;

  @UiThread
  public VirtualCardBagFragment_ViewBinding(VirtualCardBagFragment target, View source) {
    this.target = target;

    target.llCardBagCategory = Utils.findRequiredViewAsType(source, R.id.ll_cardbag_category, "field 'llCardBagCategory'", CardBagCategoryLinearLayout.class);
    target.btn_add_card = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'btn_add_card'", NoDoubleClickButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.lib.dybanksec.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualCardBagFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCardBagCategory = null;
    target.btn_add_card = null;
    target.tvTitle = null;
  }
}
