package com.chinaums.cscanb.views.activity;

import static com.chinaums.cscanb.ScanPayTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.chinaums.cscanb.info.CommonPayInfo;
import com.chinaums.cscanb.manager.HistoryDataManager;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.views.component.SmsTimeManager;
import com.chinaums.sddysmk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.CscanbArea;
import stubserver.Store;

/** Quick pay confirmed with an SMS code, and the H5 (Alipay) payment result check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickPayConfirmActivityTest {
    private void session(Store.User u) {
        SessionManager.getUserInfo().userId = u.userId;
        SessionManager.getUserInfo().loginName = u.phone;
        SessionManager.getUserInfo().phoneNo = u.phone;
        SessionManager.getUserInfo().accountNo = ACCOUNT_NO;
    }

    /** A card order of the user's, paid with the bound card. */
    private static CommonPayInfo order(Store.User u, String orderNo) {
        CommonPayInfo info = new CommonPayInfo();
        info.setOrderNo(orderNo);
        info.setMobileNo(u.phone);
        info.setSaleType("1");
        info.setCardNo(CARD_NO);
        return info;
    }

    @Test
    public void confirmWithSmsCodeAndPinPaysAndRemembersTheCard() {
        Store.User u = user("13800000301");
        bindCard(u, CARD_NO);
        session(u);
        CommonPayInfo info = order(u, "Q0001");
        info.setBankName("工商银行");
        QuickPayConfirmActivity confirm = Robolectric.buildActivity(QuickPayConfirmActivity.class,
                new Intent().putExtra("commonPayInfo", info)).setup().get();
        confirm.findViewById(R.id.send_sms_btn).performClick();
        waitFor(() -> "请注意查收你的短信".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) confirm.findViewById(R.id.sms_code_et)).setText("000000");
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(confirm, "135790");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        String sms = BackEnd.get().store().issueSms(u.phone);
        ((EditText) confirm.findViewById(R.id.sms_code_et)).setText(sms);
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(confirm, "135790");
        waitFor(confirm::isFinishing);
        assertEquals(PayResultActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertEquals("Q0001", CscanbArea.payments().get(CscanbArea.payments().size() - 1).get("orderNo"));
        assertEquals(CARD_NO, HistoryDataManager.getHistoryStringData(u.userId + "ORDER_PAY_CARD_NUMBER", ""));
    }

    @Test
    public void aScreenOpenedDuringTheCountdownWaitsTheFullMinuteAfterItsNextRequest() {
        SmsTimeManager.startTimer(0);
        Store.User u = user("13800000303");
        bindCard(u, CARD_NO);
        session(u);
        CommonPayInfo info = order(u, "Q0002");
        QuickPayConfirmActivity first = Robolectric.buildActivity(QuickPayConfirmActivity.class,
                new Intent().putExtra("commonPayInfo", info)).setup().get();
        first.findViewById(R.id.send_sms_btn).performClick();
        waitFor(() -> "请注意查收你的短信".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        QuickPayConfirmActivity second = Robolectric.buildActivity(QuickPayConfirmActivity.class,
                new Intent().putExtra("commonPayInfo", info)).setup().get();
        View button = second.findViewById(R.id.send_sms_btn);
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(button.isEnabled());

        ShadowToast.reset();
        button.performClick();
        waitFor(() -> "请注意查收你的短信".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(button.isEnabled());
    }

    @Test
    public void h5PaymentOfAnUnknownOrderEndsInFailure() {
        Store.User u = user("13800000302");
        session(u);
        CommonPayInfo info = new CommonPayInfo();
        info.setOrderNo("H0001");
        info.setMerOrderNo("H0001");
        H5PayActivity h5 = Robolectric.buildActivity(H5PayActivity.class,
                new Intent().putExtra("commonPayInfo", info)).setup().get();
        h5.findViewById(R.id.finish_btn).performClick();
        waitFor(h5::isFinishing);
        CommonPayInfo result = next(h5).getParcelableExtra("commonPayInfo");
        assertEquals("error", result.getPayResult());
        assertEquals("失败: 订单不存在", result.getErrorInfo());
    }
}
