package com.chinaums.pppay;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A card is added; the number is checked locally, then its check by the server stops at MposLib. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Test
    public void cardNumberCheckStopsAtItsRequest() throws Exception {
        PluginScreensTest.login("13900001121");
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class,
                PluginScreensTest.intent(AddCardActivity.class).putExtra("pageFrom", "registerOrRealName")).setup().get();
        EditText number = add.findViewById(R.id.ppplugin_add_cardnum_input);
        number.setText("62258800");
        add.findViewById(R.id.ppplugin_add_cardnum_btn_next).performClick();
        assertTrue(PppayTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(!PppayTestSupport.stoppedAtMposLib());

        number.setText("6225880012345678");
        add.findViewById(R.id.ppplugin_add_cardnum_btn_next).performClick();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }
}
