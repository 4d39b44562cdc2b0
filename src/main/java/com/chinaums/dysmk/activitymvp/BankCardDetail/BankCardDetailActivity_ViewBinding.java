/*
 * Binds the detail activity's fourteen view fields to views in its layout using ButterKnife
 * helpers, and clears them again. Construction looks up each id under a root view and assigns the
 * cast result to the matching field. Unbind reverses this once, and the binding cannot be used
 * again after that.
 */
package com.chinaums.dysmk.activitymvp.BankCardDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.MListView;
import com.chinaums.sddysmk.R;

public class BankCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BankCardDetailActivity target;

  @UiThread
  public BankCardDetailActivity_ViewBinding(BankCardDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardDetailActivity_ViewBinding(BankCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type. ButterKnife throws
    // otherwise and names the field from the description string.
    target.mIv_card_icon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'mIv_card_icon'", ImageView.class);
    target.mTv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTv_card_name'", TextView.class);
    target.mTv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTv_card_type'", TextView.class);
    target.mTv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTv_card_num'", TextView.class);
    target.mTv_card_balance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTv_card_balance'", TextView.class);
    target.mTv_card_organization = Utils.findRequiredViewAsType(source, R.id.tv_card_organization, "field 'mTv_card_organization'", TextView.class);
    target.mLl_card_bg = Utils.findRequiredViewAsType(source, R.id.ll_card_bg, "field 'mLl_card_bg'", LinearLayout.class);
    target.mIv_unbind_card = Utils.findRequiredViewAsType(source, R.id.iv_unbind_card, "field 'mIv_unbind_card'", ImageView.class);
    target.mTv_unbind_card = Utils.findRequiredViewAsType(source, R.id.tv_unbind_card, "field 'mTv_unbind_card'", TextView.class);
    target.mLl_unbind_card = Utils.findRequiredViewAsType(source, R.id.ll_unbind_card, "field 'mLl_unbind_card'", LinearLayout.class);
    target.lvMine1 = Utils.findRequiredViewAsType(source, R.id.lv_mine1, "field 'lvMine1'", MListView.class);
    target.mLl_card_other = Utils.findRequiredViewAsType(source, R.id.ll_card_other, "field 'mLl_card_other'", LinearLayout.class);
    target.mLv_card_other = Utils.findRequiredViewAsType(source, R.id.lv_card_other, "field 'mLv_card_other'", ListView.class);
    target.mLl_card_other1 = Utils.findRequiredViewAsType(source, R.id.ll_card_other1, "field 'mLl_card_other1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardDetailActivity target = this.target;
    // A second unbind is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Every bound field is set to null, so the activity stops holding views after unbinding.
    target.mIv_card_icon = null;
    target.mTv_card_name = null;
    target.mTv_card_type = null;
    target.mTv_card_num = null;
    target.mTv_card_balance = null;
    target.mTv_card_organization = null;
    target.mLl_card_bg = null;
    target.mIv_unbind_card = null;
    target.mTv_unbind_card = null;
    target.mLl_unbind_card = null;
    target.lvMine1 = null;
    target.mLl_card_other = null;
    target.mLv_card_other = null;
    target.mLl_card_other1 = null;
  }
}
