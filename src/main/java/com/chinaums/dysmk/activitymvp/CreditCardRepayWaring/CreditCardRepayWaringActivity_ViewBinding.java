/*
 * Connects the activity's annotated view fields to the views in a layout and releases them again.
 * Each constructor looks up all 15 ids in a root view and assigns the results to the matching
 * fields. unbind sets the same 15 fields to null and can run only once per binding.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinaums.sddysmk.R;

public class CreditCardRepayWaringActivity_ViewBinding implements Unbinder {
  private CreditCardRepayWaringActivity target;

  @UiThread
  public CreditCardRepayWaringActivity_ViewBinding(CreditCardRepayWaringActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content
    // layout must already be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardRepayWaringActivity_ViewBinding(CreditCardRepayWaringActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.bankIcon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bankIcon'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankType = Utils.findRequiredViewAsType(source, R.id.bank_type, "field 'bankType'", TextView.class);
    target.bankTailNumber = Utils.findRequiredViewAsType(source, R.id.bank_tail_number, "field 'bankTailNumber'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edtNotRepay, "field 'edtMoney'", EditText.class);
    target.billDay = Utils.findRequiredViewAsType(source, R.id.billDay, "field 'billDay'", TextView.class);
    target.billDaySelect = Utils.findRequiredViewAsType(source, R.id.billDaySelect, "field 'billDaySelect'", LinearLayout.class);
    target.billWaringSwitch = Utils.findRequiredViewAsType(source, R.id.billWaringSwitch, "field 'billWaringSwitch'", CheckBox.class);
    target.repayDay = Utils.findRequiredViewAsType(source, R.id.repayDay, "field 'repayDay'", TextView.class);
    target.repayDaySelect = Utils.findRequiredViewAsType(source, R.id.repayDaySelect, "field 'repayDaySelect'", LinearLayout.class);
    target.repaySwitch = Utils.findRequiredViewAsType(source, R.id.repaySwitch, "field 'repaySwitch'", CheckBox.class);
    target.aboveWaringDataSelectLine = Utils.findRequiredViewAsType(source, R.id.aboveWaringDataSelectLine, "field 'aboveWaringDataSelectLine'", LinearLayout.class);
    target.waringData = Utils.findRequiredViewAsType(source, R.id.waringData, "field 'waringData'", TextView.class);
    target.waringDataSelect = Utils.findRequiredViewAsType(source, R.id.waringDataSelect, "field 'waringDataSelect'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardRepayWaringActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so any later unbind sees null and fails.
    this.target = null;

    // Nulls every field bound in the constructor.
    target.bankIcon = null;
    target.bankName = null;
    target.bankType = null;
    target.bankTailNumber = null;
    target.edtMoney = null;
    target.billDay = null;
    target.billDaySelect = null;
    target.billWaringSwitch = null;
    target.repayDay = null;
    target.repayDaySelect = null;
    target.repaySwitch = null;
    target.aboveWaringDataSelectLine = null;
    target.waringData = null;
    target.waringDataSelect = null;
    target.btnConfirm = null;
  }
}
