package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.chinaums.dysmk.activity.login.VerifySmsCodeActivity;
import com.chinaums.dysmk.activitymvp.BankCardDetail.BankCardDetailActivity;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.Store;

/** Binding a bank card (support check, details, SMS code), the bound cards are listed, one is unbound. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Test
    public void boundCardsAreListedAndOpenTheirDetail() throws Exception {
        Store.User u = login("13900000074");
        bankCard(u, "6222020200112233445", "0");
        bankCard(u, "6225880200112233", "1");
        VirtualBankCardListActivity a = Robolectric.buildActivity(VirtualBankCardListActivity.class).setup().get();
        ListView cards = a.findViewById(R.id.lv_cards);
        assertTrue(waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2));
        assertFalse(a.findViewById(R.id.btn_reload).isShown()); // 重新加载 only after a failed query
        shadowOf(cards).performItemClick(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BankCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6222020200112233445", ((MyBankCardItemBean) detail.getSerializableExtra("card")).getCardNumber());
    }

    @Test
    public void aCardIsUnboundWithThePayPassword() throws Exception {
        Store.User u = login("13900000075");
        bankCard(u, "6222020200112233445", "0");
        MyBankCardItemBean card = new MyBankCardItemBean();
        card.setCardNumber("6222020200112233445");
        card.setBankCode("0102");
        card.setBankName("工商银行");
        card.setCardType("0");
        Intent start = new Intent().putExtra("card", card);
        BankCardDetailActivity a = Robolectric.buildActivity(BankCardDetailActivity.class, start).setup().get();
        a.findViewById(R.id.ll_unbind_card).performClick();
        AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pwd).getView()).setText("123456");
        pwd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(u.cards::isEmpty));
    }

    @Test
    public void aSupportedCardGoesOnToItsDetailsAndAnUnknownOneIsRefused() throws Exception {
        login("13900000073");
        VirtualBankCardListActivity list = Robolectric.buildActivity(VirtualBankCardListActivity.class).setup().get();
        tap(list, "添加");
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(a, "请输入持卡人姓名", "");
        type(a, "请输入银行卡号", "6222020200119988776");
        tap(a, "下一步");
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Thread.sleep(1100); // the button takes one click a second
        type(a, "请输入持卡人姓名", "张三");
        tap(a, "下一步");
        assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InputCardInfoActivity.class.getName(), next.getComponent().getClassName());

        Thread.sleep(1100); // the button takes one click a second
        ((EditText) a.findViewById(R.id.et_card_number)).setText("9999990200119988776");
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(waitUntil(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aDebitCardIsBoundWithTheCodeSentToItsPhoneOnly() throws Exception {
        Store.User u = login("13900000173");
        Intent details = new Intent().putExtra("cardNum", "6222020200119988777").putExtra("cardType", "0")
                .putExtra("bankName", "工商银行").putExtra("key_bankCode", "0102");
        InputCardInfoActivity info = Robolectric.buildActivity(InputCardInfoActivity.class, details).setup().get();
        assertFalse(info.findViewById(R.id.edt_credit_card_cvn2).isShown()); // a debit card asks for no CVN2
        type(info, "请输入银行预留手机号", "13900000173");
        tap(info, "同意");
        tap(info, "下一步");
        Intent sms = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(VerifySmsCodeActivity.class.getName(), sms.getComponent().getClassName());

        VerifySmsCodeActivity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms).setup().get();
        String code = smsCode("13900000173", () -> verify.findViewById(R.id.ppplugin_get_verifycode_again_btn).performClick());
        EditText box = verify.findViewById(R.id.ppplugin_input_verifycode);
        box.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        assertTrue(waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(u.cards.isEmpty());

        Thread.sleep(1100); // the button takes one click a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        box.setText(code);
        verify.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        assertTrue(waitUntil(verify::isFinishing));
        assertEquals("6222020200119988777", u.cards.get(0).get("cardNo"));
    }

    /** A click through ButterKnife, which takes the next one only after the main looper has run. */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCreditCardNeedsItsExpiryAndAThreeDigitCvn2() throws Exception {
        login("13900000273");
        Intent details = new Intent().putExtra("cardNum", "6225880200119988").putExtra("cardType", "1")
                .putExtra("bankName", "招商银行").putExtra("key_bankCode", "0308");
        InputCardInfoActivity info = Robolectric.buildActivity(InputCardInfoActivity.class, details).setup().get();
        type(info, "请输入信用卡背面的3位安全码", "12");
        assertFalse(info.findViewById(R.id.tv_next).isEnabled()); // no expiry yet
        tap(info, "请输入信用卡有效期");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(info.findViewById(R.id.tv_next).isEnabled());
        tap(info, "同意");

        click(info, R.id.tv_next);
        assertEquals(info.getString(R.string.ppplugin_cvn2_length_error_prompt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        ((EditText) info.findViewById(R.id.edt_credit_card_cvn2)).setText("123");
        click(info, R.id.tv_next);
        Intent sms = shadowOf(info).getNextStartedActivityForResult().intent;
        assertFalse(sms.getStringExtra("cardExpire").isEmpty());
        assertFalse(sms.getStringExtra("creditCardCvn2").isEmpty());
    }
}
