package com.chinaums.dysmk.activitymvp.HomePage;

import android.content.Intent;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.home.HelloBikeWebViewActivity;
import com.chinaums.dysmk.activity.home.NotificationCenterActivity;
import com.chinaums.dysmk.fragment.HomeServicesTest;
import com.chinaums.sddysmk.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackEnd;
import stubserver.HomeArea;

import static com.chinaums.dysmk.fragment.HomeServicesTest.signIn;
import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @After
    public void signOut() {
        new HomeServicesTest().signOut();
    }

    /** The notice ticker, the notification icon and the routing of a scan result (not in the tab list; hosted here by the main screen). */
    @Test
    public void legacyHomePageShowsNoticesAndRoutesScans() {
        HomeArea.get().notify("东营区停电通知");
        DysmkMainActivity main = start();
        HomePageFragment page = new HomePageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView ticker = page.getView().findViewById(R.id.tv_notification);
        waitFor(() -> ticker.getText().toString().contains("东营区停电通知"));
        assertEquals("1、东营区停电通知   ", ticker.getText().toString().substring(0, 12));

        page.getView().findViewById(R.id.iv_notification).performClick();
        assertEquals(NotificationCenterActivity.class.getName(), next(main).getComponent().getClassName());

        // a UnionPay code opens the card helper page; a hello-bike code (signed in) the bike pack
        page.onActivityResult(999, 999, new Intent().putExtra("result", "https://payment.chinapay.com/qr/1"));
        Intent helper = next(main);
        assertEquals(HelpWebActivity.class.getName(), helper.getComponent().getClassName());
        assertEquals(124, helper.getIntExtra("helpCode", 0));
        signIn("13800000162");
        page.onActivityResult(999, 999, new Intent().putExtra("result", "http://c3x.me/bike/0542118"));
        assertEquals(HelloBikeWebViewActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
