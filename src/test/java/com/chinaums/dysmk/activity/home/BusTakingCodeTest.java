package com.chinaums.dysmk.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.HomeServicesTest;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.HomeArea;
import stubserver.Store;

import static com.chinaums.dysmk.fragment.HomeServicesTest.signIn;
import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusTakingCodeTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @After
    public void signOut() {
        new HomeServicesTest().signOut();
    }

    /**
     * With a bound card, the bus pack opens the ride code of the default card; a bus reader takes it, the
     * pay-password keyboard opens, the password is checked, the fare is paid on the app's notice and the success
     * screen shows it; the payment is among the user's orders.
     */
    @Test
    public void rideCodeIsPaidWithThePayPassword() throws Exception {
        DysmkMainActivity main = start();
        signIn("13800000154");
        Store.User u = BackEnd.get().store().session(SessionManager.getInstance().getDySessionID());
        u.payPassword = "cipher-set-at-real-name";
        UserInfoManager.getInstance().getDyAccountInfo().setAccountNo("6000000000000010154"); // as the login answers it
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNo", "6222020200112233445");
        card.put("bankCode", "0102");
        card.put("bankName", "工商银行");
        card.put("cardType", "0");
        card.put("cardPhone", "13800000154");
        u.cards.add(card);

        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-BUS"));
        Intent intent = next(main);
        assertEquals(BusTakingCodeTwoActivity.class.getName(), intent.getComponent().getClassName());
        BusTakingCodeTwoActivity code = Robolectric.buildActivity(BusTakingCodeTwoActivity.class, intent).setup().get();
        Field qr = BusTakingCodeTwoActivity.class.getDeclaredField("qrCode");
        qr.setAccessible(true);
        waitFor(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);
        String qrNo = (String) qr.get(code);
        code.findViewById(R.id.ll_change_card).performClick(); // 更换银行卡 lists the bound cards to choose from
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView rows = choose.findViewById(R.id.rv_pop);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(row.getMeasuredHeight(), row.findViewById(R.id.iv_bg).getMeasuredHeight()); // the card's colour is the row's background
        choose.dismiss();
        assertTrue(qrNo, HomeArea.get().busScan(qrNo, 200));

        assertEquals(KeyBoardActivity.class.getName(), next(code).getComponent().getClassName());
        Bundle typed = new Bundle();
        typed.putString("encry_data", "135790");
        ExtPKBAPI.getEncryptDataRecall().comonResult(0, typed);
        waitFor(() -> u.data.containsKey("orders"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the status poll goes on half a second after the check
        Intent paid = next(code);
        assertEquals(BusTakingCodeSuccessActivity.class.getName(), paid.getComponent().getClassName());
        BusTakingCodeSuccessActivity success = Robolectric.buildActivity(BusTakingCodeSuccessActivity.class, paid).setup().get();
        assertEquals("¥2.00", ((TextView) success.findViewById(R.id.tv_pay_xian_amount)).getText().toString());
        assertEquals(qrNo, ((Map<?, ?>) ((List<?>) u.data.get("orders")).get(0)).get("merOrderId"));
    }

    /** A user with no bound card has no default card; the card-choosing screen opens. */
    @Test
    public void withoutACardTheCardScreenOpens() {
        DysmkMainActivity main = start();
        signIn("13800000254");
        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-BUS"));
        assertEquals(BusTakingCodeOneActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The ride code's pay-password keyboard is set to the app's environment (production), not to UAT. */
    @Test
    public void theKeyboardTakesTheAppsEnvironment() {
        start();
        signIn("13800000354");
        MyBankCardItemBean card = new MyBankCardItemBean();
        card.setCardNumber("6222020200112233446");
        Robolectric.buildActivity(BusTakingCodeTwoActivity.class, new Intent().putExtra("cardNum", card)).setup();
        assertEquals(Common.currentEnvironment, ExtPKBConfig.getInstance().getEnvironment());
    }
}
