package com.chinaums.dysmk.activity.payCenter;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.cscanb.views.activity.PayResultActivity;
import com.chinaums.sddysmk.R;
import com.chinaums.zxing.CaptureActivity;
import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * A scanned UnionPay code opens a transaction for its merchant, the typed amount goes on in fen, the pay
 * center pays it with the bound card after the PIN, and the result is shown; the payment joins the user's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class CScanBInputAmountActivityTest {

    private static final String QR = "https://qr.95516.com/00010000/62229400";

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Before
    public void camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent started(Activity from, Class<?> to) throws InterruptedException {
        assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** From the scan to the pay center with the card chosen; the amount typed is 12.50. */
    private static PayCenterActivity scanAndType(String qr) throws InterruptedException {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.handleDecode(new Result(qr, null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent order = started(scanner, CScanBInputAmountActivity.class);
        assertEquals("东营便利店", order.getStringExtra("merchant.name"));

        CScanBInputAmountActivity amount = Robolectric.buildActivity(CScanBInputAmountActivity.class, order).setup().get();
        type(amount, "请输入金额", "12.50");
        tap(amount, "确定");
        Intent pay = started(amount, PayCenterActivity.class);
        assertEquals("1250", pay.getStringExtra("order.txnAmt"));

        PayCenterActivity center = Robolectric.buildActivity(PayCenterActivity.class, pay).setup().get();
        assertTrue(waitUntil(() -> ((TextView) center.findViewById(R.id.pay_way_tv)).getText().toString().contains("银行")));
        return center;
    }

    private static PayResultActivity payWithPin(PayCenterActivity center) throws InterruptedException {
        center.findViewById(R.id.confirm_pay_btn).performClick();
        Intent keyboard = started(center, KeyBoardActivity.class);
        Robolectric.buildActivity(KeyBoardActivity.class, keyboard).setup().get().inputKeyFinish("135790");
        Intent result = started(center, PayResultActivity.class);
        assertTrue(center.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(center).getResultCode());
        return Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
    }

    @Test
    public void aScannedCodeIsPaidWithTheBoundDebitCard() throws Exception {
        Store.User u = login("13900000094");
        bankCard(u, "6222020000009494", "0");
        PayResultActivity result = payWithPin(scanAndType(QR));
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.result_tv)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.amount_tv)).getText().toString().contains("12.50"));
        // the payment is one of the user's orders
        assertEquals("1250", ((Map<?, ?>) ((java.util.List<?>) u.data.get("orders")).get(0)).get("payAmt"));
    }

    @Test
    public void aCreditCardPaymentInProgressIsQueriedForItsResult() throws Exception {
        Store.User u = login("13900000194");
        bankCard(u, "6225880000009495", "1");
        PayResultActivity result = payWithPin(scanAndType(QR));
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.result_tv)).getText().toString());
    }

    @Test
    public void aRefusedPaymentTakesANewTransactionForTheRetry() throws Exception {
        Store.User u = login("13900000394");
        Map<String, Object> card = bankCard(u, "6222020000009496", "0");
        PayCenterActivity center = scanAndType(QR);
        u.cards.clear(); // unbound elsewhere after the pay center listed it
        center.findViewById(R.id.confirm_pay_btn).performClick();
        Robolectric.buildActivity(KeyBoardActivity.class, started(center, KeyBoardActivity.class)).setup().get().inputKeyFinish("135790");
        assertTrue(waitUntil(() -> "该卡未绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(center.isFinishing());

        u.cards.add(card);
        Thread.sleep(1100); // the button takes one click a second; the new transaction has come meanwhile
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付成功", ((TextView) payWithPin(center).findViewById(R.id.result_tv)).getText().toString());
    }

    @Test
    public void zeroAmountAndUnknownCodesAreRefused() throws Exception {
        login("13900000294");
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.handleDecode(new Result("https://qr.95516.com/00010000/99999999", null, null, BarcodeFormat.QR_CODE), null, 1f);
        assertTrue(waitUntil(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(scanner.isFinishing());

        Intent scanned = new Intent().putExtra("merchant.name", "东营便利店").putExtra("qrcode", QR);
        CScanBInputAmountActivity a = Robolectric.buildActivity(CScanBInputAmountActivity.class, scanned).setup().get();
        ((EditText) a.findViewById(R.id.edt_amount)).setText("0.00");
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> "请输入有效金额！".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
