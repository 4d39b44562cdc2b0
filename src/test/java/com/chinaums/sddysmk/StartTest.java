/*
 * Launches the app from WelcomeActivity and follows each activity it starts, printing the visible
 * texts of every screen. It then checks that the main screen shows its four tabs. follow() idles
 * the main looper and polls for the next started intent, and show() idles again, prints the texts
 * and checks the activity is alive. texts() gathers the shown TextView texts depth first. One test
 * goes through the guide, while the other first marks the guide as seen for the current version.
 */
package com.chinaums.sddysmk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.BizConfigManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.activity.splash.GuidanceActivity;
import com.chinaums.dysmk.activity.splash.WelcomeActivity;
import com.chinaums.opensdk.download.process.DynamicResourceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the Application from the manifest, the launcher WelcomeActivity and the activities it starts, each
 * screen printed with its visible texts; the replacement back end runs beside it. Run it with
 * {@code mvn -B -o test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each start is a new process: the back end is up, the resource manager idle and due to prepare. */
    @Before
    public void newProcess() {
        BackEnd.get();
        // Destroying the manager's state keeps resources loaded by one test from carrying into the
        // next, since the singletons outlive each test method.
        DynamicResourceManager.getInstance().destroy();
        BizConfigManager.getInstance();
        BizConfigManager.setNeedAsynPrepare();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainTabs() throws Exception {
        Activity welcome = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Activity guide = follow(welcome);
        assertTrue(guide instanceof GuidanceActivity);
        // Skipping the guide is the step that leads it to start the main activity.
        guide.findViewById(R.id.tv_skip_guide).performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof DysmkMainActivity);
        assertMainTabs(main);
    }

    @Test
    public void laterRunGoesStraightToTheMainTabs() throws Exception {
        // the guide was seen for this version
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "CHECK_FIRST_STARTUP", MyApplication.getVersionName());
        Activity main = follow(show(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
        assertTrue(main instanceof DysmkMainActivity);
        assertMainTabs(main);
    }

    private static void assertMainTabs(Activity main) {
        List<String> texts = texts(main.getWindow().getDecorView(), new ArrayList<>());
        // The last label comes from R.string.mine; the other three are literal texts.
        for (String tab : new String[]{"便民", "惠企", "互动", main.getString(R.string.mine)}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
    }

    /** Waits (idling the main looper) for the activity to start another, then starts that one. */
    private static Activity follow(Activity from) throws InterruptedException {
        // This allows up to 200 rounds of 50 ms, about 10 seconds. The looper is idled each round
        // so that posted work and replies from background threads get handled.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            // An intent without a component is meant for the system, such as a permission request.
            // It is printed and skipped, and the wait goes on.
            if (next != null && next.getComponent() == null) {
                System.out.println("   (asks the system: " + next + ")");
            } else if (next != null) {
                Class<? extends Activity> cls = classOf(next);
                return show(Robolectric.buildActivity(cls, next).setup().get());
            }
            Thread.sleep(50);
        }
        // Reached only when 200 rounds pass without any intent naming an activity.
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + a.getClass().getName());
        for (String t : texts(a.getWindow().getDecorView(), new ArrayList<>())) System.out.println("   " + t);
        // A screen that was destroyed during setup fails here, because later steps need a live
        // activity.
        assertEquals(false, a.isDestroyed());
        return a;
    }

    private static List<String> texts(View v, List<String> into) {
        // A hidden view is skipped together with all its children, so only what is on screen is
        // listed.
        if (!v.isShown()) return into;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are dropped.
            if (t != null && t.toString().trim().length() > 0) into.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), into);
        }
        return into;
    }
}
