/*
 * Connects the activity's bound view fields to the views with the matching ids, and clears them
 * again. The one-argument constructor searches the window's decor view, and each lookup needs a
 * view with that id and the expected type. unbind nulls its target before clearing the ten view
 * fields, so a second call throws IllegalStateException.
 */
package com.chinaums.dysmk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.RoundImageView;
import com.chinaums.sddysmk.R;

public class BusTakingCodeTwoActivity_ViewBinding implements Unbinder {
  private BusTakingCodeTwoActivity target;

  @UiThread
  public BusTakingCodeTwoActivity_ViewBinding(BusTakingCodeTwoActivity target) {
    // Uses the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusTakingCodeTwoActivity_ViewBinding(BusTakingCodeTwoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message that names the field.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_cardIcon, "field 'ivCardIcon'", RoundImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.llChangeCard = Utils.findRequiredViewAsType(source, R.id.ll_change_card, "field 'llChangeCard'", LinearLayout.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.scanCodeLl = Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scanCodeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTakingCodeTwoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvTimer = null;
    target.ivCardIcon = null;
    target.tvBankName = null;
    target.tvCardType = null;
    target.llBank = null;
    target.tvCardNumber = null;
    target.llChangeCard = null;
    target.ivUpdate = null;
    target.scanCodeLl = null;
  }
}
