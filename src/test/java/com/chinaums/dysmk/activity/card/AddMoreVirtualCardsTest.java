package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/** The public-bike card (by its number or by quick registration), the canteen card and the cable-TV card. */
@RunWith(RobolectricTestRunner.class)
public class AddMoreVirtualCardsTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyCard(Store.User u) throws InterruptedException {
        assertTrue(waitUntil(() -> u.data.get("vcards") != null && !((List<?>) u.data.get("vcards")).isEmpty()));
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.data.get("vcards");
        assertEquals(1, cards.size());
        return cards.get(0);
    }

    @Test
    public void bikeCardIsRegisteredAndBound() throws Exception {
        Store.User u = login("13900000079");
        VirtualBikeCardRegisterActivity a = Robolectric.buildActivity(VirtualBikeCardRegisterActivity.class).setup().get();
        type(a, "请设置公共自行车卡密码", "135790");
        tap(a, "注册并绑定");
        assertEquals("6", onlyCard(u).get("vcardType"));
        assertTrue(waitUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void bikeCardIsBoundWithItsNumber() throws Exception {
        Store.User u = login("13900000279");
        AddVirtualBikeCardActivity a = Robolectric.buildActivity(AddVirtualBikeCardActivity.class,
                addFromCardBag("公共自行车卡")).setup().get();
        assertFalse(a.findViewById(R.id.btn_next).isEnabled()); // no card number yet
        type(a, "请输入公共自行车卡号", "370502199001011234");
        type(a, "请输入公共自行车卡密码", "135790");
        tap(a, "下一步");
        Map<String, Object> card = onlyCard(u);
        assertEquals("6", card.get("vcardType"));
        assertEquals("370502199001011234", card.get("vcardNo"));
        assertTrue(waitUntil(a::isFinishing));
    }

    @Test
    public void libraryReaderIsRegisteredOnceAndItsCardBound() throws Exception {
        Store.User u = login("13900000178");
        AddVirtualLibraryCardActivity a = Robolectric.buildActivity(AddVirtualLibraryCardActivity.class).setup().get();
        type(a, "请输入图书馆卡号", u.idCard);
        tap(a, "没有卡？去注册");
        Map<String, Object> card = onlyCard(u);
        assertEquals(u.idCard, card.get("vcardNo"));
        assertEquals("4", card.get("vcardType"));
        assertEquals(u.idCard, u.data.get("libraryReader"));

        AddVirtualLibraryCardActivity again = Robolectric.buildActivity(AddVirtualLibraryCardActivity.class).setup().get();
        tap(again, "没有卡？去注册");
        assertTrue(waitUntil(() -> "您已注册，请不要重复注册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void canteenCardIsBoundWithTheUsersIdentity() throws Exception {
        Store.User u = login("13900000082");
        AddVirtualFoodCardActivity a = Robolectric.buildActivity(AddVirtualFoodCardActivity.class).setup().get();
        type(a, "请输入饭卡卡号", "F82001");
        tap(a, "下一步");
        Map<String, Object> card = onlyCard(u);
        assertEquals("F82001", card.get("vcardNo"));
        assertEquals("9", card.get("vcardType"));
    }

    @Test
    public void cableTvCardIsBound() throws Exception {
        Store.User u = login("13900000084");
        AddVirtualGuangdianCardActivity a = Robolectric.buildActivity(AddVirtualGuangdianCardActivity.class).setup().get();
        type(a, "请输入广电卡号", "GD84001");
        tap(a, "下一步");
        Map<String, Object> card = onlyCard(u);
        assertEquals("GD84001", card.get("vcardNo"));
        assertEquals("11", card.get("vcardType"));
    }
}
