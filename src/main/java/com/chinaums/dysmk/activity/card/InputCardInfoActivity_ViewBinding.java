/*
 * Butter Knife binder for InputCardInfoActivity. The constructor finds each view by id under a
 * root view, casts it, assigns it to the activity's field, and attaches click handlers to the
 * Next, expiry and agreement views. unbind reverses this: it clears the target, every field and
 * the three listeners. A second call to unbind throws.
 */
package com.chinaums.dysmk.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.sddysmk.R;

/**
 * Keeps the target and the three clickable views so that unbind can later detach their listeners.
 */
public class InputCardInfoActivity_ViewBinding implements Unbinder {
  private InputCardInfoActivity target;

  private View viewNext;

  private View viewCardExpire;

  private View viewAgreement;

  @UiThread
  public InputCardInfoActivity_ViewBinding(InputCardInfoActivity target) {
    // Uses the window's decor view as the lookup root, so it must be called after the layout is
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCardInfoActivity_ViewBinding(final InputCardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.inputCreditCardInfoLayout = Utils.findRequiredViewAsType(source, R.id.input_credit_info_layout, "field 'inputCreditCardInfoLayout'", LinearLayout.class);
    target.edtInputPhoneNo = Utils.findRequiredViewAsType(source, R.id.phonenum_edit, "field 'edtInputPhoneNo'", PhoneClearEditText.class);
    target.ivBanklogo = Utils.findRequiredViewAsType(source, R.id.iv_banklogo, "field 'ivBanklogo'", ImageView.class);
    target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
    target.tvCardtype = Utils.findRequiredViewAsType(source, R.id.tv_cardtype, "field 'tvCardtype'", TextView.class);
    // Views that also get a click handler are first found untyped, so one View reference serves
    // both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNextBtnClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // triggers onNextBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_card_expire, "field 'rlCreditCardExpire' and method 'onCardExpireSelectBtnClicked'");
    target.rlCreditCardExpire = Utils.castView(view, R.id.rl_credit_card_expire, "field 'rlCreditCardExpire'", RelativeLayout.class);
    viewCardExpire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardExpireSelectBtnClicked();
      }
    });
    target.tvCreditCardExpire = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_expire, "field 'tvCreditCardExpire'", TextView.class);
    target.edtCreditCardCvn2 = Utils.findRequiredViewAsType(source, R.id.edt_credit_card_cvn2, "field 'edtCreditCardCvn2'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onTvAgreementClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAgreementClicked();
      }
    });
    target.cbAcceptAgreement = Utils.findRequiredViewAsType(source, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCardInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCreditCardInfoLayout = null;
    target.edtInputPhoneNo = null;
    target.ivBanklogo = null;
    target.tvBankname = null;
    target.tvCardtype = null;
    target.tvNext = null;
    target.rlCreditCardExpire = null;
    target.tvCreditCardExpire = null;
    target.edtCreditCardCvn2 = null;
    target.tvAgreement = null;
    target.cbAcceptAgreement = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity as target.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCardExpire.setOnClickListener(null);
    viewCardExpire = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
