package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * Cards bound after a choice from a list (hospital, vehicle type, school suggestion), each
 * then shown in its card-bag list; and the holder checks the back end makes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddChosenVirtualCardsTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    /** Picks the row of the list in the latest bottom-sheet dialog. */
    private static void pick(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, row, row);
    }

    @SuppressWarnings("unchecked")
    private static boolean bound(Store.User u, int n) {
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.data.get("vcards");
        return cards != null && cards.size() == n;
    }

    private static boolean listed(Class<? extends Activity> list, String text) throws InterruptedException {
        Activity a = Robolectric.buildActivity(list).setup().get();
        return waitUntil(() -> texts(a).contains(text));
    }

    private static AddVirtualHospitalCardActivity hospitalCard(String user, String cardNo) throws Exception {
        AddVirtualHospitalCardActivity a = Robolectric.buildActivity(AddVirtualHospitalCardActivity.class).setup().get();
        // the hospitals are asked for 0.5 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        java.lang.reflect.Field names = AddVirtualHospitalCardActivity.class.getDeclaredField("nameList");
        names.setAccessible(true);
        assertTrue(waitUntil(() -> {
            try {
                return ((List<?>) names.get(a)).size() == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        tap(a, "请选择医院");
        pick(1);
        type(a, "请输入就诊人姓名", user);
        type(a, "请输入就诊卡号", cardNo);
        tap(a, "下一步");
        return a;
    }

    @Test
    public void hospitalCardOfTheUserIsBoundAndListedUnderItsHospital() throws Exception {
        Store.User u = login("13900000080");
        AddVirtualHospitalCardActivity a = hospitalCard("张三", "J80001");
        assertTrue(waitUntil(a::isFinishing));
        tap(a, "查看支持的医院"); // the hospitals whose cards can be bound
        android.content.Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(SupportHospitalCardActivity.class.getName(), list.getComponent().getClassName());
        Activity supported = Robolectric.buildActivity(SupportHospitalCardActivity.class, list).setup().get();
        ListView hospitals = supported.findViewById(R.id.lv_hospitals);
        assertTrue(waitUntil(() -> hospitals.getAdapter().getCount() == 3));
        assertTrue(bound(u, 1));
        assertTrue(listed(VirtualHospitalCardListActivity.class, "胜利油田中心医院"));
    }

    @Test
    public void hospitalCardOfAnotherHolderIsRefusedWithTheHospitalHint() throws Exception {
        Store.User u = login("13900000180");
        AddVirtualHospitalCardActivity a = hospitalCard("李四", "J80002");
        assertTrue(waitUntil(() -> "您预留的身份信息有误，请到医院窗口修改或补录相关信息。".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertTrue(bound(u, 0));
    }

    @Test
    public void vehicleIsBoundWithTheChosenTypeAndListedByPlate() throws Exception {
        Store.User u = login("13900000081");
        AddVirtualDrivingCardActivity a = Robolectric.buildActivity(AddVirtualDrivingCardActivity.class).setup().get();
        type(a, "请输入驾驶证档案编号", "370500123456");
        type(a, "请输入车牌号（鲁E之后）", "A81234");
        type(a, "请输入发动机号", "EN810001");
        tap(a, "请选择车辆类型");
        pick(1);
        tap(a, "下一步");
        assertTrue(waitUntil(a::isFinishing));
        assertTrue(bound(u, 1));
        @SuppressWarnings("unchecked")
        Map<String, String> props = (Map<String, String>) ((List<Map<String, Object>>) u.data.get("vcards")).get(0).get("extendProps");
        assertEquals("02", props.get("carType"));
        assertTrue(listed(VirtualDrivingCardListActivity.class, "鲁EA81234"));
    }

    @Test
    public void studentCardIsBoundAtTheSuggestedSchool() throws Exception {
        Store.User u = login("13900000083");
        AddVirtualEducationCardActivity a = Robolectric.buildActivity(AddVirtualEducationCardActivity.class).setup().get();
        type(a, "请输入学校名称", "胜利");
        assertTrue(waitUntil(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null));
        PopupWindow suggestions = shadowOf(a.getApplication()).getLatestPopupWindow();
        ListView schools = suggestions.getContentView().findViewById(R.id.lv_data);
        assertEquals(1, schools.getCount());
        schools.performItemClick(null, 0, 0);
        assertEquals("东营市胜利第二中学", ((EditText) a.findViewById(R.id.et_edu_school)).getText().toString());
        assertEquals("山东省东营市东营区", ((EditText) a.findViewById(R.id.et_edu_address)).getText().toString());
        type(a, "请输入学生姓名", "张小明");
        type(a, "请输入学生身份证号", "370502201001011234");
        tap(a, "下一步");
        assertTrue(waitUntil(a::isFinishing));
        assertTrue(bound(u, 1));
        assertTrue(listed(VirtualEducationCardListActivity.class, "张小明"));
    }
}
