package com.chinaums.dysmk.activity;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.card.VirtualFoodCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualGuangdianCardListActivity;
import com.chinaums.dysmk.fragment.HomeTabTest;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/** The card bag shows the counts of the user's cards from the back end, and loads them again after an add; its grid adds cards. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get(); // before the app builds its HTTP client, so that the client trusts it
    }

    @Test
    public void cardBagShowsTheCountOfEachKind() throws Exception {
        Store.User u = login("13900000071");
        bankCard(u, "6222020200112233445", "0");
        List<Map<String, Object>> vcards = new ArrayList<>();
        Map<String, Object> water = new LinkedHashMap<>();
        water.put("id", "71");
        water.put("vcardNo", "W0071");
        water.put("vcardType", "1");
        vcards.add(water);
        u.data.put("vcards", vcards);

        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertTrue(waitUntil(() -> VirtualCardNumManager.getInstance().getVirtualCardNum("1") == 1));
        assertTrue(texts(a).toString(), waitUntil(() -> texts(a).stream().filter(t -> t.startsWith("1")).count() >= 2));
    }

    @Test
    public void countsAreLoadedAgainWhenACardWasAdded() throws Exception {
        Store.User u = login("13900000171");
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertTrue(waitUntil(() -> VirtualCardNumManager.getInstance().getVirtualCardNum("0") == 0)); // this user's counts came
        virtualCard(u, "17101", "7", "J171"); // what the add screen bound
        Fragment bag = a.getSupportFragmentManager().getFragments().get(0);
        bag.onActivityResult(0, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> VirtualCardNumManager.getInstance().getVirtualCardNum("7") == 1));
    }

    /** The 饭卡 and 广电卡 rows of the card bag list the user's cards of that kind. */
    @Test
    public void foodAndGuangdianRowsListTheirCards() throws Exception {
        login("13900000471");
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        tap(a, "饭卡");
        assertEquals(VirtualFoodCardListActivity.class.getName(), started(a).getComponent().getClassName());
        tap(a, "广电卡");
        assertEquals(VirtualGuangdianCardListActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /** On a 1080x1920 screen the rows scroll and 添加 stays on it, under rows that show their kind; it opens the add grid. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void addStaysOnTheScreenAndOpensTheKinds() throws Exception {
        login("13900000271");
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        layOut(a);
        int[] at = new int[2];
        View add = a.findViewById(R.id.btn_add_card);
        add.getLocationInWindow(at);
        assertTrue(add.getHeight() > 0 && at[1] + add.getHeight() <= 1920);
        assertTrue(a.findViewById(R.id.tv_category_type).getHeight() > 0);
        tap(a, "添加");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gv_add_card));
    }

    /** 物业卡 in the add grid opens the property card's pack to bind a card (operType 1) for the user. */
    @Test
    public void propertyCardIsAddedInItsPack() throws Exception {
        HomeTabTest.start(); // the app's start loads the packs
        Store.User u = login("13900000371");
        Intent page = addFromCardBag("物业卡");
        assertEquals(DynamicBizActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SD-DONGYING-PRO", page.getStringExtra("code"));
        String params = page.getStringExtra("params");
        assertTrue(params, params.contains("\"operType\":\"1\"") && params.contains(u.userId));
    }
}
