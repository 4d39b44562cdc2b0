/*
 * Writes orders straight into a stub back-end user's data, logs that user in, and checks that the
 * order screen shows its list rather than the empty view. It then calls the delete API directly
 * and checks that the back end's order list got shorter. order writes into the same Store.User map
 * that the stub server reads, so it has to run before the activity fetches the orders.
 */
package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Job 33: the user's orders listed (as a payment leaves them on the back end), and one deleted by its bill number. */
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
        // billTime is the current time in yyyy-MM-dd HH:mm:ss form. Every seeded order has an
        // empty payTime, status "1" and payAmt 1200 in fen.
        o.put("billTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The merchant order id is the bill number with an M in front, so "B0001" gives "MB0001".
        o.put("merOrderId", "M" + billNo);
        o.put("payAmt", "1200");
        o.put("payTime", "");
        o.put("status", "1");
        o.put("tradeRemark", "公共缴费");
        o.put("tradeType", type);
        ((List<Map<String, Object>>) u.data.computeIfAbsent("orders", k -> new java.util.concurrent.CopyOnWriteArrayList<>())).add(o);
    }

    @Test
    public void ordersListedThenOneDeleted() throws Exception {
        String phone = "13900000996";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "韩八", "110101199003070311");
        order(u, "B0001", "PUBLIC_PAY");
        order(u, "B0002", "SCAN_PAY");
        LoginTestSupport.loggedIn(phone, "abc12345");

        OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // The order query answers asynchronously, so the test polls until the container is
        // visible, and only then checks that the empty view is gone.
        waitFor(() -> list.findViewById(R.id.fl_order_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rl_noorder_view).getVisibility());

        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, because captured locals must be effectively final.
        boolean[] deleted = new boolean[1];
        ServerAPI.deleteOrderByBillNo(list, "B0001", false, new AbsNetCallToastListener<BaseResponse>() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                deleted[0] = true;
            }
        });
        waitFor(() -> deleted[0]);
        // Two orders were seeded, so deleting B0001 has to leave a list of size one.
        assertEquals(1, ((List<?>) u.data.get("orders")).size());
    }
}
