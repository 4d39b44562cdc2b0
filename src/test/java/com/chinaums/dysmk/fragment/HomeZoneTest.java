package com.chinaums.dysmk.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.base.BaseFragment;
import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.home.MoreBizActivity;
import com.chinaums.dysmk.activity.home.PersonMadeActivity;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.sddysmk.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.BackEnd;

import static com.chinaums.dysmk.fragment.HomeServicesTest.findText;
import static com.chinaums.dysmk.fragment.HomeServicesTest.signIn;
import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's inner pager (recommended services, service zone) and its quick cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeZoneTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @After
    public void signOut() {
        new HomeServicesTest().signOut();
    }

    /** Taps the view that shows the text, or the nearest parent that takes taps. */
    public static void tapText(View root, String text) {
        waitFor(() -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The favourites show the packs saved at the first start; "全部", "编辑" and a pack open their screens; the zone opens its packs. */
    @Test
    public void recommendedServicesAndZoneOpenTheirScreens() {
        DysmkMainActivity main = start();
        View root = main.getWindow().getDecorView();
        tapText(root, "银行专区");
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
        tapText(root, "全部");
        assertEquals(MoreBizActivity.class.getName(), next(main).getComponent().getClassName());
        tapText(root, "编辑");
        assertEquals(PersonMadeActivity.class.getName(), next(main).getComponent().getClassName());
        // the service zone (second page): "东营出行" opens the real-time bus pack
        tapText(root, "东营出行");
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Each fixed "您可能需要" item opens its pack for a signed-in user. */
    @Test
    public void youMayNeedItemsOpenTheirPacks() {
        DysmkMainActivity main = start();
        signIn("13800000143");
        View group = findText(main.getWindow().getDecorView(), "您可能需要");
        while (findText(group, "工资查询") == null) {
            group = (View) group.getParent();
        }
        String[][] items = {{"工资查询", "GZCX"}, {"社保服务", "SBFW"}, {"公积金", "GJJ"}, {"公交乘车", "SSGJ"}};
        for (String[] item : items) {
            tapText(group, item[0]);
            Intent opened = next(main);
            assertEquals(DynamicBizActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("BIZ-LOCAL-SD_DY-" + item[1], opened.getStringExtra("code"));
            // the helper takes the next pack once the loading hint has gone (2 s)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    /** A favourite that needs a login (工资查询) asks a signed-out user for it, as the zone's entry does. */
    @Test
    public void aFavouriteThatNeedsALoginAsksForIt() {
        DysmkMainActivity main = start();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "个性定制") != null);
        // the favourites ("个性定制") come after the fixed "您可能需要" entries, which name the same service
        View group = findText(root, "个性定制");
        while (findText(group, "工资查询") == null) {
            group = (View) group.getParent();
        }
        tapText(group, "工资查询");
        Intent login = next(main);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** The banner shows its pictures, and the 个性定制 grid its packs' icons, from the back end. */
    @Test
    public void bannerAndGridShowTheirPictures() {
        DysmkMainActivity main = start();
        Banner banner = main.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) { // each picture as it comes round, 5 s apart
            ImageView shown = (ImageView) banner.getChildAt(banner.getCurrentItem());
            waitFor(() -> shown.getDrawable() != null);
            assertNotNull(shown.getDrawable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "个性定制") != null);
        View group = findText(root, "个性定制");
        while (findText(group, "工资查询") == null) {
            group = (View) group.getParent();
        }
        ImageView icon = ((View) findText(group, "工资查询").getParent()).findViewById(R.id.image);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    /** The quick cards open the e-licence and social-security-proof packs for a signed-in user; signed out, the login page. */
    @Test
    public void quickCardsOpenTheirPacks() {
        DysmkMainActivity main = start();
        main.findViewById(R.id.text_more).performClick();
        Intent login = next(main);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginActivity"));

        signIn("13800000149");
        main.findViewById(R.id.text_more).performClick();
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
        // the helper takes the next pack once the loading hint has gone (2 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.shbzcx).performClick();
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Turns to the policies' page and waits for its audio selectors; returns the screen's root. */
    private static View showPolicies(DysmkMainActivity main) {
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "高新技术企业奖励解读") != null);
        return root;
    }

    /** A policy audio selector plays its audio from the audio host; the button pauses it. */
    @Test
    public void policyAudioPlaysAndPauses() {
        DysmkMainActivity main = start();
        View root = showPolicies(main);
        String url = "http://audio.example/policy/audio/1002.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        findText(root, "高新技术企业奖励解读").performClick();
        ItemPreFerentialPolicyFragment policies = find(main.getSupportFragmentManager(), ItemPreFerentialPolicyFragment.class);
        ShadowMediaPlayer player = shadowOf(policies.mMediaPlayer);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        main.findViewById(R.id.mplarer).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }

    /** A selector tap leaves a slow audio stream to buffer off the main thread, which goes on; the audio starts once buffered. */
    @Test
    public void policyAudioBuffersOffTheMainThread() {
        DysmkMainActivity main = start();
        View root = showPolicies(main);
        String url = "http://audio.example/policy/audio/1002.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 5000));
        long before = SystemClock.uptimeMillis();
        findText(root, "高新技术企业奖励解读").performClick();
        assertTrue(SystemClock.uptimeMillis() - before < 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ItemPreFerentialPolicyFragment policies = find(main.getSupportFragmentManager(), ItemPreFerentialPolicyFragment.class);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(policies.mMediaPlayer).getState());
    }

    /** A BaseFragment that counts its network loads (no subclass in the tree; hosted here by the main screen). */
    public static class CountingFragment extends BaseFragment {
        int loads;
        @Override public int setContentId() { return R.layout.toast_layout; }
        @Override public void initView() {}
        @Override public void initData() {}
        @Override public void initListener() {}
        @Override public void loadData() {}
        @Override public void loadDataForNet() { loads++; }
    }

    /** A fragment added plainly loads its data once; one added hidden loads once it is shown. */
    @Test
    public void baseFragmentLoadsOnceWhenShown() {
        DysmkMainActivity main = start();
        CountingFragment plain = new CountingFragment();
        CountingFragment hidden = new CountingFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plain)
                .add(android.R.id.content, hidden).hide(hidden).commitNow();
        assertEquals(1, plain.loads);
        assertEquals(0, hidden.loads);
        main.getSupportFragmentManager().beginTransaction().show(hidden).commitNow();
        assertEquals(1, hidden.loads);
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f == null ? null : find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The government grid shows a category per block; a pack opens (no caller in the tree; hosted here by the main screen). */
    @Test
    public void governmentGridShowsTheCategories() {
        DysmkMainActivity main = start();
        GovernmentServiceBizFragment grid = new GovernmentServiceBizFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        View root = grid.getView();
        waitFor(() -> findText(root, "乘车码") != null);
        assertNotNull(findText(root, "电子证照"));
        assertNotNull(findText(root, "电子社保卡"));
        tapText(root, "实时公交");
        assertEquals(DynamicBizActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** A merchant order is placed for the user and the quick-pay plug-in opens on it (doPosV2 has no caller in the tree). */
    @Test
    public void posNearFieldPayOpensThePlugIn() throws Exception {
        DysmkMainActivity main = start();
        signIn("13800000159");
        java.lang.reflect.Method pos = NativePageInterceptor.class.getDeclaredMethod("doPosV2", android.app.Activity.class);
        pos.setAccessible(true);
        pos.invoke(NativePageInterceptor.getInstance(main), main);
        Intent pay = next(main);
        assertEquals(com.chinaums.pppay.WelcomeActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("merOrderId"), pay.getStringExtra("merOrderId").matches("\\d{20}"));
        assertEquals("898370000000001", pay.getStringExtra("merchantId"));
    }
}
