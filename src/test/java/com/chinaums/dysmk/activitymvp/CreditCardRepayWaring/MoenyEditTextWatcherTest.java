package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bill-amount field of the repayment reminder: what typing leaves in it. */
@RunWith(RobolectricTestRunner.class)
public class MoenyEditTextWatcherTest {

    private static String type(String keys, double max) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.addTextChangedListener(new MoenyEditTextWatcher(e, max));
        for (char c : keys.toCharArray()) {
            e.getText().insert(e.getSelectionEnd(), String.valueOf(c));
        }
        return e.getText().toString();
    }

    @Test
    public void keepsTwoDecimalsAndDropsLeadingZeros() {
        assertEquals("12.34", type("12.345", 100000));
        assertEquals("7", type("007", 100000));
        assertEquals("1.23", type("1.2.3", 100000));
        EditText pasted = new EditText(RuntimeEnvironment.getApplication());
        pasted.addTextChangedListener(new MoenyEditTextWatcher(pasted, 100000));
        pasted.setText(".5");
        assertEquals("5", pasted.getText().toString());
    }

    @Test
    public void refusesTheKeyThatPassesTheLimit() {
        assertEquals("999", type("9999", 1000));
        assertEquals("1000", type("1000", 1000));
        assertEquals("10.5", type("10.5", 10.5));
        assertEquals("10.", type("10.6", 10.5));
    }
}
