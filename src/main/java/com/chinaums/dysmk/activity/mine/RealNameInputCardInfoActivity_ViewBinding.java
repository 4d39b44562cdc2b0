/*
 * Connects six view fields of RealNameInputCardInfoActivity to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the content layout must already be set when it runs.
 */
package com.chinaums.dysmk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.BankCardClearEditText;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class RealNameInputCardInfoActivity_ViewBinding implements Unbinder {
  private RealNameInputCardInfoActivity target;

  @UiThread
  public RealNameInputCardInfoActivity_ViewBinding(RealNameInputCardInfoActivity target) {
    // Searches the whole window, so every listed id must already be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameInputCardInfoActivity_ViewBinding(RealNameInputCardInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the id is missing or the view is not
    // of the given class, instead of leaving a null field.
    target.etRealNameCardType = Utils.findRequiredViewAsType(source, R.id.et_real_name_card_type, "field 'etRealNameCardType'", TextView.class);
    target.etBankNoRealName = Utils.findRequiredViewAsType(source, R.id.et_bank_no_real_name, "field 'etBankNoRealName'", BankCardClearEditText.class);
    target.etRealNameCvn2 = Utils.findRequiredViewAsType(source, R.id.et_real_name_cvn2, "field 'etRealNameCvn2'", ClearEditText.class);
    target.etRealNameCardExpire = Utils.findRequiredViewAsType(source, R.id.et_real_name_card_expire, "field 'etRealNameCardExpire'", TextView.class);
    target.llRealNameXin = Utils.findRequiredViewAsType(source, R.id.ll_real_name_xin, "field 'llRealNameXin'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameInputCardInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws here; each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealNameCardType = null;
    target.etBankNoRealName = null;
    target.etRealNameCvn2 = null;
    target.etRealNameCardExpire = null;
    target.llRealNameXin = null;
    target.tvNext = null;
  }
}
