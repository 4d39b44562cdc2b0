package com.chinaums.dysmk.activity.base;

import com.chinaums.dysmk.activity.card.VirtualWaterCardListActivity;
import com.chinaums.dysmk.fragment.HomeTabTest;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.dysmk.view.adapter.VirtualWaterCardDisplay;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.BackEnd;
import stubserver.Store;

/** The water cards of the card bag are listed from the back end, one is unbound, and one opens its service. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardListTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Test
    public void listsTheUsersWaterCardsAndUnbindsOne() throws Exception {
        Store.User u = login("13900000072");
        virtualCard(u, "7201", "1", "W72001");
        virtualCard(u, "7202", "1", "W72002");
        virtualCard(u, "7203", "4", "L72003");

        VirtualWaterCardListActivity a = Robolectric.buildActivity(VirtualWaterCardListActivity.class).setup().get();
        assertTrue(waitUntil(() -> a.listDisplayCard.size() == 2));
        assertEquals("W72001", a.listDisplayCard.get(0).getCardNumber());
        assertFalse(a.findViewById(R.id.btn_reload).isShown()); // 重新加载 only after a failed query

        tap(a, "删除"); // on the first card's row
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> ((List<?>) u.data.get("vcards")).size() == 2 && a.listDisplayCard.size() == 1));
        assertEquals("W72002", a.listDisplayCard.get(0).getCardNumber());
    }

    /** A bound card's 支付 opens its card's service pack with the card's parameters. */
    @Test
    public void aCardsPayOpensItsServicePack() throws Exception {
        HomeTabTest.start(); // the app's start loads the packs
        Store.User u = login("13900000272");
        virtualCard(u, "7204", "1", "W72004");
        VirtualWaterCardListActivity a = Robolectric.buildActivity(VirtualWaterCardListActivity.class).setup().get();
        assertTrue(waitUntil(() -> a.listDisplayCard.size() == 1));
        tap(a, "支付");
        Intent page = started(a);
        assertNotNull(page);
        assertEquals(DynamicBizActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SD-DONGYING-WATER", page.getStringExtra("code"));
        assertTrue(page.getStringExtra("params").contains("\"cardPackInfo\":{\"id\":\"7204\""));
    }
}
