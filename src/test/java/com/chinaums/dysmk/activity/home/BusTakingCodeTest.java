/*
 * Opens the national bus service from the main activity and follows where it leads, depending on
 * whether the signed-in user has a bound card. With a card seeded straight into the user's store
 * record, the service opens the ride-code screen. The QR number is read from that screen and
 * scanned through HomeArea. Then the pay-password keyboard is answered through its callback.
 * Without a card, the card-choosing screen opens instead. Each test signs out afterwards, so
 * sign-in state does not carry between tests.
 */
package com.chinaums.dysmk.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.fragment.HomeServicesJobsTest;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.HomeArea;
import stubserver.Store;

import static com.chinaums.dysmk.fragment.HomeServicesJobsTest.signIn;
import static com.chinaums.dysmk.fragment.HomeTabJobsTest.next;
import static com.chinaums.dysmk.fragment.HomeTabJobsTest.start;
import static com.chinaums.dysmk.fragment.HomeTabJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Relies on start, signIn, next and waitFor shared from the fragment tests, so the main activity
 * and session are set up the same way as there.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTakingCodeTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @After
    public void signOut() {
        // Reuses the fragment tests' sign-out through a fresh instance after every test.
        new HomeServicesJobsTest().signOut();
    }

    /**
     * Job 54: with a bound card, the bus pack opens the ride code of the default card; a bus reader takes it, the
     * pay-password keyboard opens, and the password is checked by the server (which refuses: it can't decrypt it),
     * so the keyboard opens again.
     */
    @Test
    public void rideCodeAsksForThePayPassword() throws Exception {
        DysmkMainActivity main = start();
        signIn("13800000154");
        // Finds the store record for the session the app now holds, so the card added below
        // belongs to the signed-in user.
        Store.User u = BackEnd.get().store().session(SessionManager.getInstance().getDySessionID());
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNo", "6222020200112233445");
        card.put("bankCode", "0102");
        card.put("bankName", "工商银行");
        card.put("cardType", "0");
        card.put("cardPhone", "13800000154");
        u.cards.add(card);

        // Fires the bus service event as the home page would; the screen it picks depends on the
        // card list seeded above.
        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-BUS"));
        Intent intent = next(main);
        assertEquals(BusTakingCodeTwoActivity.class.getName(), intent.getComponent().getClassName());
        BusTakingCodeTwoActivity code = Robolectric.buildActivity(BusTakingCodeTwoActivity.class, intent).setup().get();
        // The QR number is a private field, so it is read by reflection, and only after the code
        // image has been drawn.
        Field qr = BusTakingCodeTwoActivity.class.getDeclaredField("qrCode");
        qr.setAccessible(true);
        waitFor(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);
        String qrNo = (String) qr.get(code);
        // The scan result is asserted true, with the QR number as the failure message.
        assertTrue(qrNo, HomeArea.get().busScan(qrNo, 200));

        assertEquals(KeyBoardActivity.class.getName(), next(code).getComponent().getClassName());
        Bundle typed = new Bundle();
        typed.putString("encry_data", "135790");
        // Answers the keyboard through its callback with result 0 and "135790" as the encrypted
        // data, standing in for typing the password.
        ExtPKBAPI.getEncryptDataRecall().comonResult(0, typed);
        // After the server refuses the password, the keyboard must be started again and the
        // cannot-verify toast shown.
        assertEquals(KeyBoardActivity.class.getName(), next(code).getComponent().getClassName());
        assertEquals("支付密码无法校验", ShadowToast.getTextOfLatestToast());
    }

    /** Job 54 (fault): a user with no bound card has no default card; the card-choosing screen opens. */
    @Test
    public void withoutACardTheCardScreenOpens() {
        DysmkMainActivity main = start();
        signIn("13800000254");
        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-BUS"));
        assertEquals(BusTakingCodeOneActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
