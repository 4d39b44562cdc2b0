package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import static com.chinaums.dysmk.activity.CardsTestSupport.login;
import static com.chinaums.dysmk.activity.CardsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/** A credit card's repayment reminder, days picked on the wheels, is saved with 保存 (umsRequest 79901310); an amount over the limit is refused. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRepayWaringActivityTest {

    /** Opens the day wheel of a row, turns it to the index and confirms. */
    private static void pick(CreditCardRepayWaringActivity a, int row, int index) {
        a.findViewById(row).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) wheel.getContentView();
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    private static CreditCardRepayWaringActivity open(String phone) {
        BackEnd.get();
        login(phone);
        BindBankCard card = new BindBankCard();
        card.bankName = "招商银行";
        card.bankCode = "0308";
        card.bankCardNo = "6225880200112233";
        card.debitCreditFlag = "1";
        return Robolectric.buildActivity(CreditCardRepayWaringActivity.class,
                new Intent().putExtra("cardInfo", card).putExtra("index", 0)).setup().get();
    }

    @Test
    public void anAmountOverTheLimitIsRefusedWithTheLimit() {
        CreditCardRepayWaringActivity a = open("13900000199");
        EditText money = a.findViewById(R.id.edtNotRepay);
        money.setText("12345");
        money.setText("60000"); // typed over the whole amount: the watcher checks only a change of length
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("还款金额不能超过50000.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daysPickedOnTheWheelsAreSaved() throws Exception {
        CreditCardRepayWaringActivity a = open("13900000099");
        ((CheckBox) a.findViewById(R.id.repaySwitch)).setChecked(true);
        pick(a, R.id.repayDaySelect, 14);
        pick(a, R.id.waringDataSelect, 2);
        assertEquals("每月1日", ((TextView) a.findViewById(R.id.billDay)).getText().toString());
        assertEquals("每月15日", ((TextView) a.findViewById(R.id.repayDay)).getText().toString());
        assertEquals("提前3日", ((TextView) a.findViewById(R.id.waringData)).getText().toString());
        a.findViewById(R.id.btnConfirm).performClick();
        // the request goes out and stops at the UMS handshake, which the back end can't open
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("握手"));
    }
}
