/*
 * Looks up the order-detail fragment's views by id inside a given root view and stores them in
 * that fragment's fields, then clears them again on unbind. The constructor fills all ten fields
 * in one pass, so every id must be present in the inflated layout. Unbind nulls the same fields
 * and forgets the target, which makes it a one-shot call that must follow construction.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.pppay.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private OrderDetailFragment target;

  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view there is not of the given
    // class, and the message names the field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvDefaultPayMode = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_default_paymode, "field 'tvDefaultPayMode'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvOriginAmount = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_origin_amount, "field 'tvOriginAmount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    // Declared as LinearLayout, so the view under this id must be a LinearLayout or a subclass of
    // it.
    target.rlMarketDiscountContainer = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.rl_market_discount_container, "field 'rlMarketDiscountContainer'", LinearLayout.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.tv_amount, "field 'tvPayAmount'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.rlPayMode = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.rl_payMode, "field 'rlPayMode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOrderId = null;
    target.tvDefaultPayMode = null;
    target.tvAccountBalance = null;
    target.tvOriginAmount = null;
    target.tvDiscountAmount = null;
    target.rlMarketDiscountContainer = null;
    target.tvPayAmount = null;
    target.btnConfirm = null;
    target.rlPayMode = null;
  }
}
