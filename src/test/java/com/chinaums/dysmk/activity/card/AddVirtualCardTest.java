package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/** Adding a water card and the electronic ID card, with the back end's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AddVirtualCardTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    private static AddVirtualWaterCardActivity addWater(String name, String no) throws InterruptedException {
        AddVirtualWaterCardActivity a = Robolectric.buildActivity(AddVirtualWaterCardActivity.class, addFromCardBag("水费卡")).setup().get();
        type(a, "请输入姓名", name);
        type(a, "请输入水卡卡号", no);
        tap(a, "下一步");
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void waterCardIsBoundWithItsCounty() throws Exception {
        Store.User u = login("13900000077");
        AddVirtualWaterCardActivity a = addWater("张三", "W77001");
        assertTrue(waitUntil(a::isFinishing));
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.data.get("vcards");
        assertEquals(1, cards.size());
        assertEquals("W77001", cards.get(0).get("vcardNo"));
        assertEquals("1", cards.get(0).get("vcardType"));
        assertEquals("东营区", cards.get(0).get("address"));
    }

    @Test
    public void aCardBoundAlreadyIsRefusedAndTheScreenStays() throws Exception {
        Store.User u = login("13900000078");
        virtualCard(u, "7801", "1", "W78001");
        AddVirtualWaterCardActivity a = addWater("张三", "W78001");
        assertTrue(waitUntil(() -> "该卡已绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }

    @Test
    public void electronicIdCardShowsTheUsersIdentity() throws Exception {
        Store.User u = login("13900000085");
        Map<String, Object> cert = new java.util.HashMap<>();
        cert.put("nation", "汉");
        cert.put("address", "山东省东营市东营区府前大街1号");
        cert.put("evaOrg", "东营市公安局东营分局");
        cert.put("cerExpDate", "20100101-20300101");
        u.data.put("certInfo", cert); // as the real-name step keeps it
        EleIdCardActivity a = Robolectric.buildActivity(EleIdCardActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        assertTrue(waitUntil(() -> "张三".equals(name.getText().toString())));
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990", ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
        assertEquals("2010.01.01-2030.01.01", ((TextView) a.findViewById(R.id.tv_id_card_date)).getText().toString());
        assertFalse(a.findViewById(R.id.btn_reload).isShown()); // 重新加载 only after a failed query
    }
}
