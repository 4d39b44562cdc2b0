/*
 * Binds the activity's annotated view fields. The constructor looks up each id under a root view
 * and assigns it to the matching field, and findRequiredViewAsType fails at binding time if a view
 * is missing or of the wrong type. unbind nulls every field and the stored target.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class CardNumberPaymentActivity_ViewBinding implements Unbinder {
  private CardNumberPaymentActivity target;

  @UiThread
  public CardNumberPaymentActivity_ViewBinding(CardNumberPaymentActivity target) {
    // Without an explicit root, the window's decor view is searched, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardNumberPaymentActivity_ViewBinding(CardNumberPaymentActivity target, View source) {
    this.target = target;

    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNum'", ClearEditText.class);
    target.ivCardHistory = Utils.findRequiredViewAsType(source, R.id.iv_card_history, "field 'ivCardHistory'", ImageView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_cardphone, "field 'etMobile'", ClearEditText.class);
    target.tvAddRecord = Utils.findRequiredViewAsType(source, R.id.add_record_title, "field 'tvAddRecord'", TextView.class);
    target.cbAutoBind = Utils.findRequiredViewAsType(source, R.id.cb_auto_bind, "field 'cbAutoBind'", CheckBox.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvSupportCardList = Utils.findRequiredViewAsType(source, R.id.tv_supportCardList, "field 'tvSupportCardList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardNumberPaymentActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNum = null;
    target.ivCardHistory = null;
    target.etMobile = null;
    target.tvAddRecord = null;
    target.cbAutoBind = null;
    target.tvNext = null;
    target.tvSupportCardList = null;
  }
}
