package com.chinaums.dysmk.activity.payCenter;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.dysmk.model.CardPayRelatedParam;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/**
 * Paying by a typed card number. The number and phone go to the card check, and the confirm screen asks
 * for the factors the card needs (here the holder, ID number, expiry and SMS code) and no others.
 * The requests stop at the UMS handshake, which the back end can't open.
 */
@RunWith(RobolectricTestRunner.class)
public class CardNumberPaymentTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    private static CardPayRelatedParam order() {
        CardPayRelatedParam p = new CardPayRelatedParam();
        p.payAmount = "1250";
        p.cardPhone = "13900000091";
        return p;
    }

    @Test
    public void theTypedCardAndPhoneGoToTheCardCheck() throws Exception {
        login("13900000091");
        CardNumberPaymentActivity a = Robolectric.buildActivity(CardNumberPaymentActivity.class,
                new Intent().putExtra("cardpayParams", order()).putExtra("cardType", "0")).setup().get();
        tap(a, "下一步"); // nothing typed yet: nothing is sent
        assertNull(ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // RxViewUtils.click takes one tap a second
        type(a, "请输入银行卡号", "6222020200119988776");
        type(a, "请输入银行预留手机号", "13900000091");
        tap(a, "下一步");
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("握手")));
    }

    @Test
    public void theConfirmScreenAsksForTheFactorsTheCardNeeds() throws Exception {
        login("13900000191");
        CardPayRelatedParam p = order();
        p.cardType = "1";
        p.cardNo = "6225880200119988";
        p.isDynamicCardPay = true;
        p.requiredFactor = "NM,ID,CE,DC"; // no password or CVN2, whose secure keypad (PEJNILib) is native and absent here
        CardNumberPaymentConfirmActivity a = Robolectric.buildActivity(CardNumberPaymentConfirmActivity.class,
                new Intent().putExtra("data", p)).setup().get();
        assertFalse(a.findViewById(R.id.ev_pwd).isShown());
        assertFalse(a.findViewById(R.id.ev_cvn2).isShown());
        type(a, "请输入持卡人姓名", "张三");
        type(a, "请输入身份证号", "370502199001011234");
        tap(a, "请输入信用卡有效期");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the expiry picker
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(a, "获取验证码");
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("握手")));
    }
}
