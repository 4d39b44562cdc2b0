package com.chinaums.dysmk.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackEnd;
import stubserver.Store;

/** The back end, its SMS codes, and the screens of login as the tests of this part drive them. */
public final class LoginTestSupport {
    private static final Map<String, String> sms = new ConcurrentHashMap<>();

    static {
        // the back end "sends" SMS codes to its log: read them there, as the phone's owner would
        final java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(out, true) {
            @Override
            public void println(String line) {
                Matcher m = Pattern.compile("SMS code for (\\d+): (\\d+)").matcher(String.valueOf(line));
                if (m.find()) sms.put(m.group(1), m.group(2));
                super.println(line);
            }
        });
    }

    private LoginTestSupport() {
    }

    /** Starts the back end: before the application is made (a test class's @BeforeClass), so that its HTTPS client trusts it. */
    public static void backEnd() {
        BackEnd.get();
    }

    /** What the launcher (WelcomeActivity) sets up before any screen runs. */
    public static void start() {
        DataManager.getInstance().init();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply from the back end; toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Waits for the next SMS code sent to the phone. */
    public static String smsCode(String phone, Runnable send) throws InterruptedException {
        sms.remove(phone);
        send.run();
        waitFor(() -> sms.containsKey(phone));
        return sms.get(phone);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a control as a user does: it shows on its screen, with its word or hint (a picture: its picture). */
    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        String name = a.getResources().getResourceEntryName(id);
        assertShown(v, name);
        if (v instanceof TextView) assertTrue(name + " shows no word", ((TextView) v).getText().length() > 0
                || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0);
        if (v instanceof ImageView) assertTrue(name + " shows no picture", ((ImageView) v).getDrawable() != null || v.getBackground() != null);
        v.performClick();
    }

    /** Types into a field as a user does: it shows on its screen with a hint of what to type. */
    public static void fill(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        String name = a.getResources().getResourceEntryName(id);
        assertShown(v, name);
        assertTrue(name + " has no hint", v.getHint() != null && v.getHint().length() > 0);
        v.setText(text);
    }

    /** The label that stands before a value on its screen. */
    public static String label(Activity a, int id) {
        View v = a.findViewById(id);
        ViewGroup row = (ViewGroup) v.getParent();
        View label = row.getChildAt(row.indexOfChild(v) - 1);
        assertShown(label, "the label of " + a.getResources().getResourceEntryName(id));
        return ((TextView) label).getText().toString();
    }

    private static void assertShown(View v, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " does not show", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    public static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A personal user registered on the back end, with the password in the app's encrypted form. */
    public static Store.User user(String phone, String password, String name, String idNo) {
        Store.User u = BackEnd.get().store().register(phone, UmsNetRequestUtilsQmf.encryptDongyingPassword(password));
        u.name = name;
        u.idCard = idNo;
        u.data.put("phone", phone);
        return u;
    }

    /** A legal person registered on the back end as the legal register screen does it. */
    public static void legalPerson(String creditCode, String phone, String password) throws Exception {
        String code = BackEnd.get().store().issueSms(phone);
        HttpURLConnection c = (HttpURLConnection) new URL("https://citycard.example:9443/gateway/user/dyLegalRegister").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"phoneNo\":\"" + phone + "\",\"creditCode\":\"" + creditCode + "\",\"userPwd\":\""
                + UmsNetRequestUtilsQmf.encryptDongyingPassword(password) + "\",\"verifyCode\":\"" + code
                + "\",\"realName\":\"陈三\",\"certNo\":\"110101199003070273\",\"enterpName\":\"东营示例有限公司\",\"enterType\":\"01\"}").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"errCode\":\"0000\""));
        }
    }

    /** Fills the register form (with an invite code if given), asks for the SMS code and registers. */
    public static RegisterActivity register(String name, String idNo, String phone, String password, String invite) throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edt_id_card_name, name);
        type(reg, R.id.edt_id_card_num, idNo);
        type(reg, R.id.edt_phoneNumber, phone);
        type(reg, R.id.edt_verifyCode, smsCode(phone, () -> reg.findViewById(R.id.btn_getVerifyCode).performClick()));
        type(reg, R.id.edt_passwd, password);
        type(reg, R.id.edt_passwdConfrim, password);
        if (invite != null) type(reg, R.id.edt_invite_code, invite);
        ((android.widget.CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.findViewById(R.id.btn_complete).isEnabled());
        reg.findViewById(R.id.btn_complete).performClick();
        return reg;
    }

    /** Opens the login screen on the personal tab and logs in with the password. */
    public static LoginActivity login(String phone, String password) {
        LoginStatusChangeManager.setLogOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        type(login, R.id.edt_userName, phone);
        type(login, R.id.edt_passwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen and waits until it closes. */
    public static void loggedIn(String phone, String password) throws InterruptedException {
        LoginActivity login = login(phone, password);
        waitFor(login::isFinishing);
        // the screens it started (the gesture offer) are not the test's
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
