package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the reminder with a change asks, in DialogUtil's warning dialog, to save or give up; 放弃 leaves. */
@RunWith(RobolectricTestRunner.class)
public class RepayWaringLeaveTest {

    @Test
    public void leavingWithAChangeAsksToSaveOrGiveUp() {
        BindBankCard card = new BindBankCard();
        card.bankName = "招商银行";
        card.bankCode = "0308";
        card.bankCardNo = "6225880200112233";
        card.isSettleDateNotice = "0";
        card.isDueDateNotice = "0";
        CreditCardRepayWaringActivity a = Robolectric.buildActivity(CreditCardRepayWaringActivity.class,
                new Intent().putExtra("cardInfo", card).putExtra("index", 0)).setup().get();
        ((CheckBox) a.findViewById(R.id.repaySwitch)).setChecked(true);
        a.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.repay_waring_save_prompt),
                ((TextView) ask.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("保存", ((Button) ask.getWindow().getDecorView().findViewWithTag("btn_confirmed")).getText().toString());
        Button giveUp = ask.getWindow().getDecorView().findViewWithTag("btn_cancled");
        assertEquals("放弃", giveUp.getText().toString());
        giveUp.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingACardWithNoReminderYetAfterTypingAnAmountAsks() {
        BindBankCard card = new BindBankCard();
        card.bankName = "招商银行";
        card.bankCode = "0308";
        card.bankCardNo = "6225880200112233";
        CreditCardRepayWaringActivity a = Robolectric.buildActivity(CreditCardRepayWaringActivity.class,
                new Intent().putExtra("cardInfo", card).putExtra("index", 0)).setup().get();
        ((EditText) a.findViewById(R.id.edtNotRepay)).setText("100");
        a.onBackPressed();
        assertEquals(a.getString(R.string.repay_waring_save_prompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
    }
}
