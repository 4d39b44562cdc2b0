/*
 * Binds the seven views of the payment result layout to the matching fields of
 * BusTakingCodeSuccessActivity, and sets them back to null on unbind. The one-argument constructor
 * searches from the window's decor view, so the content layout must already be set for the IDs to
 * be found.
 */
package com.chinaums.dysmk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class BusTakingCodeSuccessActivity_ViewBinding implements Unbinder {
  private BusTakingCodeSuccessActivity target;

  @UiThread
  public BusTakingCodeSuccessActivity_ViewBinding(BusTakingCodeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusTakingCodeSuccessActivity_ViewBinding(BusTakingCodeSuccessActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its ID is not under source or has
    // another view type. Lookups stop at the first failure, so any later fields stay unset.
    target.tvPayXianAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_xian_amount, "field 'tvPayXianAmount'", TextView.class);
    target.tvPayYuanAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_yuan_amount, "field 'tvPayYuanAmount'", TextView.class);
    target.tvPayYouName = Utils.findRequiredViewAsType(source, R.id.tv_pay_you_name, "field 'tvPayYouName'", TextView.class);
    target.tvPayYouAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_you_amount, "field 'tvPayYouAmount'", TextView.class);
    target.tvPayOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_info, "field 'tvPayOrderInfo'", TextView.class);
    target.tvPayOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_time, "field 'tvPayOrderTime'", TextView.class);
    target.llBusCoupon = Utils.findRequiredViewAsType(source, R.id.ll_bus_coupon, "field 'llBusCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTakingCodeSuccessActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so any later use of these views in the activity throws
    // NullPointerException.
    target.tvPayXianAmount = null;
    target.tvPayYuanAmount = null;
    target.tvPayYouName = null;
    target.tvPayYouAmount = null;
    target.tvPayOrderInfo = null;
    target.tvPayOrderTime = null;
    target.llBusCoupon = null;
  }
}
