package com.chinaums.pppay.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The tap-to-pay data kept between the pay dialog and CardService: the prepared pay data, the
 * pending one and its status, the payment mode.
 */
public final class PayConfigStore {

    private static final Object lock = new Object();

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePayData(Context context, String payData) {
        synchronized (lock) {
            prefs(context).edit().putString("hce_pay_data", payData).commit();
        }
    }

    public static String getPayData(Context context) {
        return prefs(context).getString("hce_pay_data", "");
    }

    public static void setPendingPayData(Context context, String payData) {
        synchronized (lock) {
            prefs(context).edit().putString("hce_pending_pay_data", payData).commit();
        }
    }

    public static String getPendingPayData(Context context) {
        return prefs(context).getString("hce_pending_pay_data", "");
    }

    public static void setPendingStatus(Context context, int status) {
        synchronized (lock) {
            prefs(context).edit().putInt("hce_pending_status", status).commit();
        }
    }

    public static int getPendingStatus(Context context) {
        return prefs(context).getInt("hce_pending_status", 0);
    }

    public static int getPaymentMode(Context context) {
        return prefs(context).getInt("hce_payment_mode", 0);
    }
}
