package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.pppay.util.Common;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import stubserver.BackEnd;
import stubserver.Store;

/** The plug-in's users on the back end, and running the main looper while its replies come in. */
final class PppayTestSupport {
    static final String CARD = "6222020200112233445";
    private static final Map<String, String> sms = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        // the back end "sends" SMS codes to its log: read them from there, as the phone's owner would
        final java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(out, true) {
            @Override
            public void println(String line) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("SMS code for (\\d+): (\\d+)").matcher(String.valueOf(line));
                if (m.find()) sms.put(m.group(1), m.group(2));
                super.println(line);
            }
        });
    }

    /** The SMS code last sent to the phone. */
    static String smsCode(String phone) {
        return sms.get(phone);
    }

    /** A user with a pay password and one debit card, who has used this device before. */
    static Store.User userWithCard(String phone) {
        Store.User u = BackEnd.get().store().register(phone, "pw123456");
        u.payPassword = "cipher-123456";
        u.name = "张三";
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cardNo", CARD);
        c.put("bankCode", "0102");
        c.put("bankName", "工商银行");
        c.put("cardType", "0");
        c.put("cardPhone", phone);
        u.cards.add(c);
        Map<String, Long> devices = new HashMap<>();
        devices.put(Common.getDeviceId(RuntimeEnvironment.getApplication()), 0L);
        u.data.put("pppay.devices", devices);
        return u;
    }

    /** Runs the main looper (up to ~20 s of its time) until the activity has started another one. */
    static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until the condition holds. */
    static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** A request of the plug-in has stopped at MposLib's missing native library (NetManager logs the failure). */
    static boolean stoppedAtMposLib() {
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("NetManager")) {
            if (item.msg.toLowerCase().contains("mpos")) return true;
        }
        return false;
    }
}
