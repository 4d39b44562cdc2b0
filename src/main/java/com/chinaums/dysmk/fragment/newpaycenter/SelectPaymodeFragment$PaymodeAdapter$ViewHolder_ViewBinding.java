/*
 * Binds the five child views of one payment-mode list row into that row's holder and releases them
 * on unbind. The holder's constructor starts this through ButterKnife.bind, so each inflated row
 * gets its own binding. Unbind clears the fields and the target, and it throws if called twice.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class SelectPaymodeFragment$PaymodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPaymodeFragment.PaymodeAdapter.ViewHolder target;

  @UiThread
  public SelectPaymodeFragment$PaymodeAdapter$ViewHolder_ViewBinding(SelectPaymodeFragment.PaymodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or holds something other than an ImageView under it.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon_bank, "field 'ivIcon'", ImageView.class);
    target.payMode = Utils.findRequiredViewAsType(source, R.id.tv_default_paymode, "field 'payMode'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'accountBalance'", TextView.class);
    target.cardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'cardState'", TextView.class);
    // Looked up without a type argument, so any kind of View is accepted for the divider.
    target.divider = Utils.findRequiredView(source, R.id.v_divide_line, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPaymodeFragment.PaymodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.payMode = null;
    target.accountBalance = null;
    target.cardState = null;
    target.divider = null;
  }
}
