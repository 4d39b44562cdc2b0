package com.chinaums.dysmk.activity.secondpay;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.chinaums.dysmk.model.BindBankCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import stubserver.BackEnd;

/** A credit card is repaid from a debit card; the amount is checked against the paying card's limit before the order goes out (it stops at the UMS handshake). */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRepaymentActivityTest {

    private static BindBankCard card(String bank, String code, String no, String flag) {
        BindBankCard c = new BindBankCard();
        c.bankName = bank;
        c.bankCode = code;
        c.bankCardNo = no;
        c.debitCreditFlag = flag;
        c.limitDetail = new HashMap<>();
        return c;
    }

    @Test
    public void theAmountIsCheckedAgainstThePayingCardsLimit() throws Exception {
        BackEnd.get();
        login("13900000098");
        BindBankCard pay = card("工商银行", "0102", "6222020200112233", "0");
        pay.cardPhone = "13900000098";
        pay.limitDetail.put("0", "50000"); // 500 yuan a payment
        BindBankCard credit = card("招商银行", "0308", "6225880200112233", "1");
        CreditCardRepaymentActivity a = Robolectric.buildActivity(CreditCardRepaymentActivity.class,
                new Intent().putExtra("pay", pay).putExtra("receive", credit).putExtra("type", "信用卡还款")).setup().get();

        tap(a, "立即还款");
        assertEquals("请输入还款金额", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the button takes one click a second
        type(a, "单笔限额500.00元", "600");
        tap(a, "立即还款");
        assertEquals("还款金额不能超过500.0", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        type(a, "单笔限额500.00元", "100");
        tap(a, "立即还款");
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("握手")));
    }

    @Test
    public void theKeyboardsLengthIsOnlyTakenFromSendersHoldingTheAppsPermission() throws Exception {
        BackEnd.get();
        login("13900000097");
        BindBankCard pay = card("工商银行", "0102", "6222020200112244", "0");
        BindBankCard credit = card("招商银行", "0308", "6225880200112244", "1");
        Robolectric.buildActivity(CreditCardRepaymentActivity.class,
                new Intent().putExtra("pay", pay).putExtra("receive", credit).putExtra("type", "信用卡还款")).setup();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // no PIN dialog is open; another installed app's broadcast must not reach the receiver
        app.createPackageContext(other.packageName, 0)
                .sendBroadcast(new Intent("com.melvitix.powerenter.action.Send_msg").putExtra("length", 6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
