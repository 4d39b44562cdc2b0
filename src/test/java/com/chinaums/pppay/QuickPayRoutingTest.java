package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

import stubserver.BackEnd;
import stubserver.Store;

/** The routing of job 116 by the user's state on the back end, and the order check before any request. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayRoutingTest {

    static Intent route(Bundle order) throws Exception {
        BackEnd.get();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", order);
        return PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, start).setup().get());
    }

    @Test
    public void eachUserStateOpensItsScreen() throws Exception {
        Intent unknown = route(QuickPayOrderTest.order("13900003116"));
        assertEquals(AddCardActivity.class.getName(), unknown.getComponent().getClassName());
        assertEquals("registerOrRealName", unknown.getStringExtra("pageFrom"));

        Store.User newDevice = PppayTestSupport.userWithCard("13900004116");
        newDevice.data.put("pppay.devices", new HashMap<String, Long>());
        Intent verify = route(QuickPayOrderTest.order("13900004116"));
        assertEquals(IdentityVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("0001", verify.getStringExtra("statusCode"));

        PppayTestSupport.userWithCard("13900005116").payPassword = null;
        Intent activate = route(QuickPayOrderTest.order("13900005116"));
        assertEquals(SetPasswordActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("accountActivate", activate.getStringExtra("pageFrom"));
    }

    @Test
    public void unsignedOrderIsReturnedAsFailedWithoutLoggingIn() throws Exception {
        BackEnd.get();
        Bundle order = QuickPayOrderTest.order("13900006116");
        order.remove("sign");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", order);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent result = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("fail", result.getBundleExtra("pay_result").getString("resultStatus"));
        assertNull(PppayTestSupport.nextStarted(a));
    }
}
