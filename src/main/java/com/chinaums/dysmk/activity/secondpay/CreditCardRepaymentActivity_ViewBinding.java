/*
 * Looks up the repayment screen's payer card, payee card, amount, limit and pay-button views under
 * a root view and stores them in the activity's fields, then clears those fields on unbind.
 * Construction must come after the activity's layout is set, because every lookup is required.
 * unbind may succeed only once per instance.
 */
package com.chinaums.dysmk.activity.secondpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class CreditCardRepaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CreditCardRepaymentActivity target;

  @UiThread
  public CreditCardRepaymentActivity_ViewBinding(CreditCardRepaymentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardRepaymentActivity_ViewBinding(CreditCardRepaymentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.payBankIcon = Utils.findRequiredViewAsType(source, R.id.pay_bank_icon, "field 'payBankIcon'", ImageView.class);
    target.payBank = Utils.findRequiredViewAsType(source, R.id.pay_bank, "field 'payBank'", TextView.class);
    target.payBankTailNumber = Utils.findRequiredViewAsType(source, R.id.pay_bank_tail_number, "field 'payBankTailNumber'", TextView.class);
    target.transferType = Utils.findRequiredViewAsType(source, R.id.transferType, "field 'transferType'", TextView.class);
    target.receiveBankIcon = Utils.findRequiredViewAsType(source, R.id.receive_bank_icon, "field 'receiveBankIcon'", ImageView.class);
    target.receiveBank = Utils.findRequiredViewAsType(source, R.id.receive_bank, "field 'receiveBank'", TextView.class);
    target.receiveBankTailNumber = Utils.findRequiredViewAsType(source, R.id.receive_bank_tail_number, "field 'receiveBankTailNumber'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", ClearEditText.class);
    target.limitMoney = Utils.findRequiredViewAsType(source, R.id.limitMoney, "field 'limitMoney'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardRepaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails the check above.
    this.target = null;

    target.payBankIcon = null;
    target.payBank = null;
    target.payBankTailNumber = null;
    target.transferType = null;
    target.receiveBankIcon = null;
    target.receiveBank = null;
    target.receiveBankTailNumber = null;
    target.payMoney = null;
    target.limitMoney = null;
    target.btnPay = null;
  }
}
