/*
 * Fills the four child views of a list row's SupportCardListAdapter.ViewHolder from the row layout
 * and clears them on unbind. Every field stays null until the constructor has run.
 * findRequiredViewAsType fails if an id is missing from the row or the found view has a different
 * type.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.RoundImageView;
import com.chinaums.pppay.R;

public class SupportCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupportCardListAdapter.ViewHolder target;

  @UiThread
  public SupportCardListAdapter$ViewHolder_ViewBinding(SupportCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The logo id comes from the com.chinaums.pppay R class, and the other three ids come from
    // com.chinaums.sddysmk. This matches the holder's annotations.
    target.mBankLogo = Utils.findRequiredViewAsType(source, R.id.ppplugin_supportcard_banklogo, "field 'mBankLogo'", RoundImageView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.ppplugin_supportcard_name, "field 'mBankName'", TextView.class);
    target.mIsSupportCredit = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.ppplugin_supportcard_credit_img, "field 'mIsSupportCredit'", ImageView.class);
    target.mIsSupportDebit = Utils.findRequiredViewAsType(source, com.chinaums.sddysmk.R.id.ppplugin_supportcard_debit_img, "field 'mIsSupportDebit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportCardListAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected. Otherwise a cleared holder could pass through again unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankLogo = null;
    target.mBankName = null;
    target.mIsSupportCredit = null;
    target.mIsSupportDebit = null;
  }
}
