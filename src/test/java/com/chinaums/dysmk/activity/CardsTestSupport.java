package com.chinaums.dysmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.view.adapter.CardTypeGridViewAdapter;
import com.chinaums.sddysmk.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.BackEnd;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** A logged-in user of the card bag on the back end, and waiting for the screens' replies. */
public final class CardsTestSupport {

    private CardsTestSupport() {
    }

    /** Registers the user on the back end and opens the app's session for it. */
    public static Store.User login(String phone) {
        DataManager.getInstance().init(); // as WelcomeActivity does at the start
        Store store = BackEnd.get().store();
        Store.User u = store.register(phone, "pass1234");
        u.name = "张三";
        u.idCard = "370502199001011234";
        u.realNamed = true;
        u.payPassword = "cipher-123456";
        SessionManager.getInstance().setDySessionID(store.openSession(u));
        // what the login's answer fills in
        UserSysInfoBean info = new UserSysInfoBean();
        info.setUsrSysId(u.userId);
        info.setPhone(phone);
        info.setUserName(phone);
        info.setCertifName(u.name);
        info.setCertifID(u.idCard);
        info.setIdentifyState("11");
        info.setAccountNo("6230" + phone + "0001");
        UserInfoManager.getInstance().setInfo(new UserInfoBean(null, info));
        LoginStatusChangeManager.setLogin();
        return u;
    }

    /** A virtual card of the user on the back end, as /gateway/vcardbind/cardList gives it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> virtualCard(Store.User u, String id, String type, String no) {
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.data.computeIfAbsent("vcards", k -> new ArrayList<Map<String, Object>>());
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("vcardNo", no);
        c.put("usrSysId", u.userId);
        c.put("vcardType", type);
        c.put("address", "东营区");
        c.put("status", "1");
        cards.add(c);
        return c;
    }

    public static Map<String, Object> bankCard(Store.User u, String cardNo, String cardType) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cardNo", cardNo);
        c.put("bankCode", "0102");
        c.put("bankName", "工商银行");
        c.put("cardType", cardType);
        c.put("cardPhone", u.phone);
        u.cards.add(c);
        return c;
    }

    /** Runs the main looper until the condition holds (up to ~10 s). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The texts of the visible text views of the activity. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** Opens the card bag, taps 添加 and the kind of card in its grid: the add screen (or pack page) that this starts. */
    public static Intent addFromCardBag(String kind) throws InterruptedException {
        MyCardActivity bag = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        tap(bag, "添加");
        GridView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.gv_add_card);
        int at = Arrays.asList(CardTypeGridViewAdapter.strArr).indexOf(kind);
        kinds.performItemClick(null, at, at);
        return started(bag);
    }

    /** Waits for the screen that the activity starts (up to ~10 s): its intent, or null. */
    public static Intent started(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lays the activity's window out on a 1080x1920 screen, as a phone shows it. */
    public static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Types into the shown field whose hint is the given one, as a user finds it. */
    public static TextView type(Activity a, String hint, String text) {
        TextView field = shown(a.getWindow().getDecorView(), t -> hint.equals(String.valueOf(t.getHint())));
        if (field == null) throw new AssertionError("no field shows the hint " + hint + ": " + texts(a));
        field.setText(text);
        return field;
    }

    /** Taps the shown text (or hint) that reads the word: the tap goes to it or to the row that holds it. */
    public static void tap(Activity a, String word) {
        View v = shown(a.getWindow().getDecorView(), t -> word.equals(t.getText().toString()) || word.equals(String.valueOf(t.getHint())));
        if (v == null) throw new AssertionError("nothing shows " + word + ": " + texts(a));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.isEnabled()) throw new AssertionError(word + " can't be tapped yet");
        v.performClick();
    }

    private static TextView shown(View v, java.util.function.Predicate<TextView> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && match.test((TextView) v)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) v).getChildAt(i), match);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
