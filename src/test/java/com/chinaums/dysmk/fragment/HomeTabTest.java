package com.chinaums.dysmk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.SearchActivity;
import com.chinaums.dysmk.activity.ServiceActivity;
import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.home.MessageCenterActivity;
import com.chinaums.dysmk.activity.splash.WelcomeActivity;
import com.chinaums.dysmk.utils.DateUtils;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The "便民" and "互动" tabs, from the program's start: WelcomeActivity loads the service packs, DysmkMainActivity shows the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The welcome screen loads the packs and goes on; the main screen opens on the home tab once the weather has come. */
    private static boolean packsLoaded;

    public static DysmkMainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        if (!packsLoaded) {
            // the pack catalogue is loaded once per run (the resource manager keeps it)
            ShadowActivity welcome = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = welcome.peekNextStartedActivity()) != null);
            assertNotNull("welcome screen went on", next[0]);
            packsLoaded = true;
            // the packs come down in the background; the main screen's fragments take them in
            waitFor(() -> DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Success);
            while (welcome.getNextStartedActivity() != null) {
                // the guide / main screen it started
            }
        }
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
        TextView weather = main.findViewById(R.id.txt_weather);
        waitFor(() -> weather.getText().length() > 0);
        waitFor(() -> !DynamicResourceManager.getInstance().getLastAllDisplayBizList().isEmpty());
        return main;
    }

    public static Intent next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertNotNull("a screen was started", next[0]);
        return next[0];
    }

    /** The home page shows the city and its weather from the server. */
    @Test
    public void homePageShowsTheCityAndItsWeather() {
        DysmkMainActivity main = start();
        assertEquals(DateUtils.isDaytime() ? "26 晴" : "17 多云",
                ((TextView) main.findViewById(R.id.txt_weather)).getText().toString());
        assertEquals("东营市", ((TextView) main.findViewById(R.id.txt_addr)).getText().toString());
    }

    /** Tapping the weather opens the forecast service pack in the H5 container. */
    @Test
    public void weatherOpensTheForecastPack() {
        DysmkMainActivity main = start();
        main.findViewById(R.id.txt_weather).performClick();
        Intent intent = next(main);
        assertEquals(DynamicBizActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The service menu, the search bar and the message icon open their screens. */
    @Test
    public void homeEntriesOpenTheirScreens() {
        DysmkMainActivity main = start();
        main.findViewById(R.id.menu_find).performClick();
        Intent services = next(main);
        assertEquals(ServiceActivity.class.getName(), services.getComponent().getClassName());
        assertEquals(11, services.getIntExtra("pcode", 0));
        main.findViewById(R.id.lin_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.img_scan).performClick();
        assertEquals(MessageCenterActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The "互动" tab calls the hotline and opens the photo report pack. */
    @Test
    public void interactTabCallsAndReports() {
        DysmkMainActivity main = start();
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(2);
        main.findViewById(R.id.call_12345).performClick();
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:054612345", call.getDataString());
        main.findViewById(R.id.take_photo).performClick();
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
