package com.chinaums.cscanb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chinaums.cscanb.application.MainApplication;
import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.activity.KeyBoardActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackEnd;
import stubserver.Store;

/** Shared steps of the scan-pay tests: a user on the replacement server, waiting for answers. */
public class ScanPayTestSupport {
    public static final String ACCOUNT_NO = "6230580000012345678";
    public static final String CARD_NO = "6222020000001234";

    public static Store.User user(String phone) {
        BackEnd.get();
        MainApplication.getInstance().init(RuntimeEnvironment.getApplication());
        Store store = BackEnd.get().store();
        Store.User u = store.user(phone) != null ? store.user(phone) : store.register(phone, "pw");
        u.payPassword = "135790";
        u.data.put("accountNo", ACCOUNT_NO);
        u.cards.clear();
        return u;
    }

    public static void bindCard(Store.User u, String cardNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNo", cardNo);
        card.put("bankCode", "0102");
        card.put("bankName", "工商银行");
        card.put("cardType", "0");
        card.put("cardOrder", 1);
        u.cards.add(card);
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the PIN by tapping the digit keys of the keyboard the screen opened, laid out on a 1080x1920 screen. */
    public static void typePin(Activity from, String pin) {
        Intent intent = next(from);
        if (intent == null || !KeyBoardActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("keyboard not opened: " + intent);
        }
        KeyBoardActivity keyboard = Robolectric.buildActivity(KeyBoardActivity.class, intent).setup().get();
        CardsTestSupport.layOut(keyboard);
        GridView keys = keyboard.findViewById(R.id.gv_key_board);
        for (char digit : pin.toCharArray()) {
            View key = null;
            for (int i = 0; i < keys.getChildCount(); i++) {
                View k = keys.getChildAt(i);
                if (k.getHeight() > 0 && String.valueOf(digit).equals(((TextView) k.findViewById(R.id.tv_value)).getText().toString())) key = k;
            }
            if (key == null) throw new AssertionError("no key " + digit + " on the keyboard");
            keys.performItemClick(key, keys.getPositionForView(key), 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
