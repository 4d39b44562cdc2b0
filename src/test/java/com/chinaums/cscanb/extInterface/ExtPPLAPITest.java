package com.chinaums.cscanb.extInterface;

import static com.chinaums.cscanb.ScanPayTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.cscanb.views.activity.AddBankCardActivity;
import com.chinaums.cscanb.views.activity.AddBankCardInputInfoActivity;
import com.chinaums.cscanb.views.activity.AddBankCardVerifyCodeActivity;
import com.chinaums.cscanb.views.activity.BankCardListActivity;
import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.cscanb.views.activity.PayResultActivity;
import com.chinaums.cscanb.views.activity.ScanPayActivity;
import com.chinaums.dysmk.activity.mine.OrderManagerActivity;
import com.chinaums.sddysmk.R;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CscanbArea;
import stubserver.Store;

/** The public calls of scan-pay (ExtPPLAPI), each through its screens to the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ExtPPLAPITest {
    @org.junit.BeforeClass
    public static void backEnd() {
        stubserver.BackEnd.get();
    }

    private int code;
    private Bundle data;
    private final ExtPPLRecall.CommonResultRecall recall = (c, d) -> { code = c; data = d; };

    private Intent call(java.util.function.Consumer<Activity> api) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.accept(host);
        return next(host);
    }

    private ExtPPLRequest.PayRequest payRequest(Store.User u, String billNo) {
        ExtPPLRequest.PayRequest r = new ExtPPLRequest.PayRequest();
        r.userId = u.userId;
        r.userName = u.phone;
        r.accountNo = ACCOUNT_NO;
        r.billNo = billNo;
        r.amount = "12.50";
        r.fastPayMrchCode = "898370000000001";
        r.mrchName = "东营市民餐厅";
        return r;
    }

    /** The rows of the user's order list, as the app shows them. */
    private static java.util.List<String> orderRows(Store.User u) {
        com.chinaums.dysmk.manager.DataManager.getInstance().init(); // as the app's start screen does
        com.chinaums.dysmk.net.okgoframe.SessionManager.getInstance().setDySessionID(stubserver.BackEnd.get().store().openSession(u));
        OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.fl_order_container).getVisibility() == android.view.View.VISIBLE);
        org.robolectric.Shadows.shadowOf((ListView) list.findViewById(R.id.ci_ilife_mygroupbuy_list_pay)).populateItems();
        return com.chinaums.dysmk.activity.CardsTestSupport.texts(list);
    }

    private PayCenterActivity payCenter(ExtPPLRequest.PayRequest r) {
        Intent intent = call(a -> ExtPPLAPI.pay(a, ExtPPLAPI.toPPLString(r), recall));
        assertEquals(PayCenterActivity.class.getName(), intent.getComponent().getClassName());
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        TextView payWay = pay.findViewById(R.id.pay_way_tv);
        waitFor(() -> payWay.getText().length() > 0);
        return pay;
    }

    @Test
    public void payWithBoundCardAnswersTheCaller() {
        Store.User u = user("13800000101");
        bindCard(u, CARD_NO);
        PayCenterActivity pay = payCenter(payRequest(u, "B0001"));
        assertEquals("工商银行借记卡  尾号1234", ((TextView) pay.findViewById(R.id.pay_way_tv)).getText().toString());

        pay.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(pay, "135790");
        waitFor(pay::isFinishing);
        Map<String, String> payment = CscanbArea.payments().get(CscanbArea.payments().size() - 1);
        assertEquals("B0001", payment.get("orderNo"));
        assertEquals("1250", payment.get("transAmt") == null ? payment.get("amount") : payment.get("transAmt"));

        Intent result = next(pay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        Robolectric.buildActivity(PayResultActivity.class, result).setup().get().findViewById(R.id.finish_btn).performClick();
        assertEquals(ExtPPLConst.INT_RESULT_SUCCESS, code);
        assertEquals("B0001", data.getString("orderNo"));
        assertTrue(orderRows(u).containsAll(java.util.Arrays.asList("东营市民餐厅", "12.50")));
    }

    @Test
    public void wrongPinOrUnsignedCardIsRefused() {
        Store.User u = user("13800000102");
        bindCard(u, CARD_NO);
        int before = CscanbArea.payments().size();
        PayCenterActivity pay = payCenter(payRequest(u, "B0002"));
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(pay, "111111");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        u.cards.clear();
        bindCard(u, "6222029999991234");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(pay, "135790");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals(before, CscanbArea.payments().size());
    }

    @Test
    public void payWithNoBoundCardAsksForACard() {
        Store.User u = user("13800000109");
        PayCenterActivity pay = payCenter(payRequest(u, "B0003"));
        assertEquals("请绑定银行卡用于支付", ((TextView) pay.findViewById(R.id.pay_way_tv)).getText().toString());
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals("请绑定银行卡用于支付", ShadowToast.getTextOfLatestToast());
        assertNull(next(pay));
    }

    @Test
    public void payWithoutRequestDataIsAnInputError() {
        Intent intent = call(a -> ExtPPLAPI.pay(a, "", recall));
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(ExtPPLConst.INT_RESULT_INPUT_ERROR, code);
        assertEquals("输入数据错误", data.getString(ExtPPLConst.TAG_ERROR_INO));
    }

    /** The user's scan of a QR code through ExtPPLAPI.scanPay: the scan-pay screen that it opens. */
    private ScanPayActivity scanPay(Store.User u, String qrcode) {
        ExtPPLRequest.ScanPayRequest r = new ExtPPLRequest.ScanPayRequest();
        r.userId = u.userId;
        r.userName = u.phone;
        r.accountNo = ACCOUNT_NO;
        r.qrcode = qrcode;
        Intent intent = call(a -> ExtPPLAPI.scanPay(a, ExtPPLAPI.toPPLString(r), recall));
        return Robolectric.buildActivity(ScanPayActivity.class, intent).setup().get();
    }

    @Test
    public void scanPayQueriesTheOrderThenOpensThePayCenter() {
        Store.User u = user("13800000103");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("txnNo", "T0001");
        order.put("txnAmt", "880");
        order.put("merName", "东营便利店");
        CscanbArea.qrOrders().put("https://qr.95516.com/00010000/0001", order);
        ScanPayActivity scan = scanPay(u, "https://qr.95516.com/00010000/0001");
        EditText amount = scan.findViewById(R.id.scan_amount_et);
        waitFor(() -> amount.getText().length() > 0);
        assertEquals("8.80", amount.getText().toString());

        scan.findViewById(R.id.scan_confirm_btn).performClick();
        Intent payIntent = next(scan);
        assertEquals(PayCenterActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("scanPay", payIntent.getStringExtra("sourcePage"));
        assertTrue(payIntent.getStringExtra("dataTag").contains("\"billNo\":\"T0001\""));

        bindCard(u, CARD_NO);
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, payIntent).setup().get();
        waitFor(() -> ((TextView) pay.findViewById(R.id.pay_way_tv)).getText().length() > 0);
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(pay, "135790");
        waitFor(pay::isFinishing);
        assertTrue(orderRows(u).containsAll(java.util.Arrays.asList("东营便利店", "8.80")));
    }

    @Test
    public void scanPayOfANoAmountCodeRefusesPayingNothing() {
        Store.User u = user("13800000108");
        bindCard(u, CARD_NO);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("txnNo", "T0002");
        order.put("merName", "东营早餐店");
        CscanbArea.qrOrders().put("https://qr.95516.com/00010000/0002", order);
        ScanPayActivity scan = scanPay(u, "https://qr.95516.com/00010000/0002");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        int before = CscanbArea.payments().size();
        for (String amount : new String[]{"", "6.60"}) {
            ((EditText) scan.findViewById(R.id.scan_amount_et)).setText(amount);
            scan.findViewById(R.id.scan_confirm_btn).performClick();
            PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, next(scan)).setup().get();
            waitFor(() -> ((TextView) pay.findViewById(R.id.pay_way_tv)).getText().length() > 0);
            pay.findViewById(R.id.confirm_pay_btn).performClick();
            typePin(pay, "135790");
            waitFor(() -> amount.isEmpty() ? "交易金额有误".equals(ShadowToast.getTextOfLatestToast()) : pay.isFinishing());
            assertEquals(amount.isEmpty(), !pay.isFinishing());
        }
        assertEquals(before + 1, CscanbArea.payments().size());
        java.util.List<String> rows = orderRows(u);
        assertTrue(rows.contains("6.60"));
        assertFalse(rows.contains("0.00"));
    }

    @Test
    public void scanPayOfAnUnknownCodeShowsTheServersMessage() {
        Store.User u = user("13800000104");
        ExtPPLRequest.ScanPayRequest r = new ExtPPLRequest.ScanPayRequest();
        r.userId = u.userId;
        r.qrcode = "https://qr.95516.com/unknown";
        Intent intent = call(a -> ExtPPLAPI.scanPay(a, ExtPPLAPI.toPPLString(r), recall));
        Robolectric.buildActivity(ScanPayActivity.class, intent).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindCardChecksTheCardThenBindsItWithTheSmsCode() {
        Store.User u = user("13800000105");
        ExtPPLRequest.AddBankCardRequest r = new ExtPPLRequest.AddBankCardRequest();
        r.userId = u.userId;
        r.userName = u.phone;
        Intent intent = call(a -> ExtPPLAPI.bindCard(a, ExtPPLAPI.toPPLString(r), recall));
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.card_no_et)).setText("6217000000005678");
        add.findViewById(R.id.next_btn).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(add).peekNextStartedActivity() != null);
        Intent input = next(add);
        assertEquals(AddBankCardInputInfoActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("建设银行", input.getStringExtra("bankName"));

        AddBankCardInputInfoActivity info = Robolectric.buildActivity(AddBankCardInputInfoActivity.class, input).setup().get();
        ((EditText) info.findViewById(R.id.phone_et)).setText("13900000105");
        info.findViewById(R.id.next_btn).performClick();
        AddBankCardVerifyCodeActivity verify = Robolectric.buildActivity(AddBankCardVerifyCodeActivity.class, next(info)).setup().get();
        verify.findViewById(R.id.send_sms_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) verify.findViewById(R.id.sms_code_et)).setText("000000");
        verify.findViewById(R.id.bind_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(u.cards.isEmpty());

        String sms = stubserver.BackEnd.get().store().issueSms("13900000105");
        ((EditText) verify.findViewById(R.id.sms_code_et)).setText(sms);
        verify.findViewById(R.id.bind_btn).performClick();
        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(verify).getResultCode());
        assertEquals("6217000000005678", u.cards.get(0).get("cardNo"));
    }

    @Test
    public void bindCardRefusesAnUnsupportedOrBoundCard() {
        Store.User u = user("13800000106");
        bindCard(u, CARD_NO);
        ExtPPLRequest.AddBankCardRequest r = new ExtPPLRequest.AddBankCardRequest();
        r.userId = u.userId;
        Intent intent = call(a -> ExtPPLAPI.bindCard(a, ExtPPLAPI.toPPLString(r), recall));
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.card_no_et)).setText("6011000000000004");
        add.findViewById(R.id.next_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对不起，暂不支持此卡的绑定和支付", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.card_no_et)).setText(CARD_NO);
        add.findViewById(R.id.next_btn).performClick();
        waitFor(() -> "该卡已绑定，请勿重复绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unBindCardListsTheCardsAndUnbindsWithThePin() {
        Store.User u = user("13800000107");
        bindCard(u, CARD_NO);
        ExtPPLRequest.BankCardRequest r = new ExtPPLRequest.BankCardRequest();
        r.userId = u.userId;
        r.userName = u.phone;
        Intent intent = call(a -> ExtPPLAPI.unBindCard(a, ExtPPLAPI.toPPLString(r), recall));
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.bank_card_list);
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);

        android.view.View row = listView.getAdapter().getView(0, null, listView);
        android.app.Dialog listLoading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        row.findViewById(R.id.ci_attention_btn_cance).performClick();
        typePin(list, "000000");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != listLoading
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, u.cards.size());

        row.findViewById(R.id.ci_attention_btn_cance).performClick();
        typePin(list, "135790");
        waitFor(() -> listView.getAdapter().getCount() == 0);
        assertTrue(u.cards.isEmpty());
        list.onBackPressed();
        assertEquals(ExtPPLConst.INT_RESULT_SUCCESS, code);
    }
}
