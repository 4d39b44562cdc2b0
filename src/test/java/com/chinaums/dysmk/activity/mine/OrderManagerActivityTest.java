package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.label;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The user's orders listed (as a payment leaves them on the back end), one opened, and one deleted from the list (a long press). */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    @SuppressWarnings("unchecked")
    private static void order(Store.User u, String billNo, String type) {
        Map<String, Object> o = new HashMap<>();
        o.put("billNo", billNo);
        o.put("billTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.put("merOrderId", "M" + billNo);
        o.put("payAmt", "1200");
        o.put("payTime", "");
        o.put("status", "1");
        o.put("tradeRemark", "公共缴费");
        o.put("tradeType", type);
        ((List<Map<String, Object>>) u.data.computeIfAbsent("orders", k -> new java.util.concurrent.CopyOnWriteArrayList<>())).add(o);
    }

    @Test
    public void ordersListedOneOpenedThenOneDeleted() throws Exception {
        String phone = "13900000996";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "韩八", "110101199003070311");
        order(u, "B0001", "PUBLIC_PAY");
        order(u, "B0002", "SCAN_PAY");
        LoginTestSupport.loggedIn(phone, "abc12345");

        OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.fl_order_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rl_noorder_view).getVisibility());

        ListView orders = list.findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
        CardsTestSupport.layOut(list); // the title row stands above the list
        int[] title = new int[2], rows = new int[2];
        list.findViewById(R.id.uptl_title).getLocationInWindow(title);
        orders.getLocationInWindow(rows);
        assertTrue(title[1] + list.findViewById(R.id.uptl_title).getHeight() <= rows[1] && orders.getHeight() > 0);
        orders.performItemClick(null, 1, 1); // row 0 is the month header
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("12.00", ((TextView) detail.findViewById(R.id.order_tv_money)).getText().toString());
        assertEquals("金额（元）", label(detail, R.id.order_tv_money));
        assertEquals("订单号", label(detail, R.id.order_tv_number));
        orders.getOnItemLongClickListener().onItemLongClick(orders, null, 1, 1); // row 0 is the month header
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((List<?>) u.data.get("orders")).size());
    }
}
