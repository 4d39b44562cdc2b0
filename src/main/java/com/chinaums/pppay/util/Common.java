package com.chinaums.pppay.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.pppay.ActivityNFCPay;
import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.PaySettingActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.LocationProvider;
import com.chinaums.pppay.app.ServerConfig;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PayOnlineTokenInfo;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.action.BindCardRequestAction;
import com.chinaums.pppay.net.action.GetStrCodeAndTokenAction;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.action.RegisterVerifyTokenAction;
import com.chinaums.pppay.storage.PrefsStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The plug-in's shared state and helpers: environment flags, the logged-in user's cards kept on
 * the phone, amounts, dialogs and device facts.
 */
public class Common {

    public static String currentEnvironment = EnvironmentConfig.Environment2.PROD;
    public static boolean isPPPluginSDK = false;
    public static String pluginChannel = "";
    public static boolean isShowSplash = true;
    public static boolean isShouldPassword = true;
    public static boolean ENABLEQUICKMODE = false;

    /** 本地保存卡信息的3DES密钥 */
    private static final byte[] LOCAL_KEY = "qmfPPpluginLocalInfoKey!".getBytes();
    private static final int SEED_VALID_DAYS = 30;

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNullOrEmptyOrZero(String s) {
        if (isBlank(s)) {
            return true;
        }
        try {
            return new BigDecimal(s.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isPhoneNum(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }

    /** 138****1234 */
    public static String changePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String getCardTail4Nums(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    /** The bank name cut to at most len characters. */
    public static String getPreBankName(String bankName, int len) {
        if (bankName == null) {
            return "";
        }
        return bankName.length() > len ? bankName.substring(0, len) : bankName;
    }

    /**
     * 金额转换: type 1 = 分 to 元 ("1234" -> "12.34"), type 4 = 分 to 整元 ("20000" -> "200"),
     * other types = 元 to 分 ("12.34" -> "1234").
     */
    public static String moneyTran(String amount, int type) {
        if (isBlank(amount)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (type == 1) {
                return value.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            if (type == 4) {
                // fen to whole yuan, as the password-free amounts are shown ("200元/笔")
                return value.movePointLeft(2).stripTrailingZeros().toPlainString();
            }
            return value.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static boolean checkSmsCodeLength(Context context, String code, int length) {
        if (code == null || code.length() != length) {
            DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_smsverify_length_error));
            return false;
        }
        return true;
    }

    /** 身份证号校验：返回空串表示合法，否则为错误说明 */
    public static String veryfyCerID(String certNo) {
        if (certNo == null || !certNo.matches("^\\d{17}[0-9Xx]$")) {
            return "身份证号码格式错误";
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * w[i];
        }
        if (Character.toUpperCase(certNo.charAt(17)) != check[sum % 11]) {
            return "身份证号码校验错误";
        }
        return "";
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- user and cards kept on the phone ----

    public static void refreshUserBasicInfo(UserInfo user) {
        if (user == null) {
            return;
        }
        UserBasicInfo.USRSYSID = nn(user.usrsysid);
        UserBasicInfo.ACCOUNTNO = nn(user.accountNo);
        UserBasicInfo.MOBILE = nn(user.mobile);
        UserBasicInfo.REALNAME = nn(user.realName);
        UserBasicInfo.CERTNO = nn(user.certNo);
        UserBasicInfo.IDENTITYVALIDSTAT = nn(user.identityValidStat);
        UserBasicInfo.ACCOUNTBALANCE = nn(user.acctBalance);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** A field (accountNo, usrsysid, mobile, realName…) of the user whose cards are kept here. */
    public static String getUniqueUserInfo(Context context, String key) {
        try {
            String all = PrefsStore.getAllUserBindCard(context);
            if (!TextUtils.isEmpty(all) && all.contains("bindCardList")) {
                JSONArray cards = new JSONObject(all).getJSONArray("bindCardList");
                for (int i = 0; i < cards.length(); i++) {
                    String v = cards.getJSONObject(i).optString(key);
                    if (!isNullOrEmpty(v)) {
                        return v;
                    }
                }
            }
            String def = PrefsStore.getDefaultUserCard(context);
            if (!TextUtils.isEmpty(def) && def.startsWith("{")) {
                return new JSONObject(def).optString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static JSONObject cardJson(UserInfo user, SeedItemInfo item, boolean encodeSeed) throws Exception {
        JSONObject card = new JSONObject();
        card.put("cardType", item.cardType);
        card.put("cardNum", getCardTail4Nums(item.bankCardNo));
        card.put("bankCode", item.bankCode);
        card.put("bankName", item.bankName);
        card.put("expDate", item.expDate);
        card.put("seed", encodeSeed ? encodeLocalInfoWithDESede(item.seed) : item.seed);
        card.put("obfuscatedId", item.obfuscatedId);
        card.put("paymentMedium", item.paymentMedium);
        card.put("display", item.display);
        card.put("payChannel", item.payChannel);
        card.put("requiredFactor", item.requiredFactor);
        if (user != null) {
            card.put("accountNo", user.accountNo);
            card.put("usrsysid", user.usrsysid);
            card.put("mobile", user.mobile);
            card.put("realName", user.realName);
        } else {
            card.put("accountNo", UserBasicInfo.ACCOUNTNO);
            card.put("usrsysid", UserBasicInfo.USRSYSID);
            card.put("mobile", UserBasicInfo.MOBILE);
            card.put("realName", UserBasicInfo.REALNAME);
        }
        card.put("savedTime", String.valueOf(System.currentTimeMillis()));
        return card;
    }

    /** Keeps the user's cards (with their seeds) on the phone and the default one apart. */
    public static void saveBindSeedCardInfo(Context context, UserInfo user, ArrayList<SeedItemInfo> cards,
            String defaultPayCard) {
        if (cards == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            JSONObject def = null;
            for (int i = 0; i < cards.size(); i++) {
                SeedItemInfo item = cards.get(i);
                if (isNullOrEmpty(item.seed)) {
                    continue;
                }
                list.put(cardJson(user, item, true));
                if (def == null || String.valueOf(i).equals(defaultPayCard)) {
                    def = cardJson(user, item, true);
                }
            }
            JSONObject all = new JSONObject();
            all.put("bindCardList", list);
            PrefsStore.saveAllUserBindCard(context, all.toString());
            if (def != null) {
                PrefsStore.saveDefaultUserCard(context, def.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUpdateBindSeedCardInfo(Context context, ArrayList<SeedItemInfo> cards, String defaultPayCard) {
        saveBindSeedCardInfo(context, null, cards, defaultPayCard);
    }

    public static void saveNfcCouponInfo(Context context, String couponHexNo) {
        if (!isNullOrEmpty(couponHexNo)) {
            PrefsStore.setCouponHexNo(context, couponHexNo);
        }
    }

    private static UserPayItemInfo payItem(JSONObject c) {
        UserPayItemInfo item = new UserPayItemInfo();
        item.bankCode = c.optString("bankCode");
        item.bankName = c.optString("bankName");
        item.cardNum = c.optString("cardNum");
        item.cardType = c.optString("cardType");
        item.expDate = c.optString("expDate");
        item.obfuscatedId = c.optString("obfuscatedId");
        item.payChannel = c.optString("payChannel");
        item.paymentMedium = c.optString("paymentMedium");
        item.requiredFactor = c.optString("requiredFactor");
        item.seed = c.optString("seed");
        item.selected = false;
        return item;
    }

    /** The cards kept on the phone for the user. */
    public static ArrayList<UserPayItemInfo> getAllBindCardInfo(Context context) {
        ArrayList<UserPayItemInfo> result = new ArrayList<UserPayItemInfo>();
        try {
            String all = PrefsStore.getAllUserBindCard(context);
            if (!TextUtils.isEmpty(all) && all.contains("bindCardList")) {
                JSONArray cards = new JSONObject(all).getJSONArray("bindCardList");
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    c.put("seed", decodeLocalInfoWithDESede(c.optString("seed")));
                    result.add(payItem(c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static UserPayItemInfo payItem(SeedItemInfo s) {
        UserPayItemInfo item = new UserPayItemInfo();
        item.bankCode = s.bankCode;
        item.bankName = s.bankName;
        item.cardNum = s.bankCardNo;
        item.cardType = s.cardType;
        item.expDate = s.expDate;
        item.obfuscatedId = s.obfuscatedId;
        item.payChannel = s.payChannel;
        item.paymentMedium = s.paymentMedium;
        item.requiredFactor = s.requiredFactor;
        item.seed = s.seed;
        item.selected = false;
        return item;
    }

    /** The displayable cards of a server list, only those of the given medium when one is given. */
    public static ArrayList<UserPayItemInfo> getAllTempBindCardInfo(Context context, ArrayList<SeedItemInfo> cards,
            String paymentMedium) {
        ArrayList<UserPayItemInfo> result = new ArrayList<UserPayItemInfo>();
        if (cards == null) {
            return result;
        }
        for (SeedItemInfo s : cards) {
            if ("0".equals(s.display)) {
                continue;
            }
            if (!isNullOrEmpty(paymentMedium) && !paymentMedium.equals(s.paymentMedium)) {
                continue;
            }
            result.add(payItem(s));
        }
        return result;
    }

    /** The account balance carried by the list's virtual-account entry (paymentMedium "8"). */
    public static String getAcctBalanceFromCardList(ArrayList<SeedItemInfo> cards) {
        if (cards != null) {
            for (SeedItemInfo s : cards) {
                if ("8".equals(s.paymentMedium) && !isNullOrEmpty(s.acctBalance)) {
                    return s.acctBalance;
                }
            }
        }
        return "";
    }

    public static boolean isHaveDisplayCard(ArrayList<SeedItemInfo> cards) {
        if (cards == null) {
            return false;
        }
        for (SeedItemInfo s : cards) {
            if (!"0".equals(s.display)) {
                return true;
            }
        }
        return false;
    }

    /** True when the list holds no bank card the user could pay with (only the virtual account). */
    public static boolean isShouldBindCardFromCardList(ArrayList<SeedItemInfo> cards) {
        if (cards == null || cards.isEmpty()) {
            return true;
        }
        for (SeedItemInfo s : cards) {
            if (!"0".equals(s.display) && !"8".equals(s.paymentMedium)) {
                return false;
            }
        }
        return true;
    }

    private static SeedItemInfo pick(ArrayList<SeedItemInfo> cards, String defaultPayCard) {
        if (cards == null || cards.isEmpty()) {
            return null;
        }
        int index = 0;
        try {
            index = Integer.parseInt(defaultPayCard);
        } catch (Exception e) {
            index = 0;
        }
        if (index < 0 || index >= cards.size()) {
            index = 0;
        }
        return cards.get(index);
    }

    private static DefaultPayInfo payInfo(UserInfo user, SeedItemInfo s) {
        DefaultPayInfo info = new DefaultPayInfo();
        if (user != null) {
            info.accountNo = user.accountNo;
            info.usrsysid = user.usrsysid;
            info.mobile = user.mobile;
        } else {
            info.accountNo = UserBasicInfo.ACCOUNTNO;
            info.usrsysid = UserBasicInfo.USRSYSID;
            info.mobile = UserBasicInfo.MOBILE;
        }
        if (s != null) {
            info.bankCode = s.bankCode;
            info.bankName = s.bankName;
            info.cardNum = s.bankCardNo;
            info.cardType = s.cardType;
            info.display = s.display;
            info.expDate = s.expDate;
            info.obfuscatedId = s.obfuscatedId;
            info.payChannel = s.payChannel;
            info.paymentMedium = s.paymentMedium;
            info.requiredFactor = s.requiredFactor;
            info.seed = s.seed;
        }
        info.savedTime = String.valueOf(System.currentTimeMillis());
        return info;
    }

    /** The pay info of the list's default card (defaultPayCard is its index). */
    public static DefaultPayInfo getTempDefaultPayInfo(Context context, UserInfo user, ArrayList<SeedItemInfo> cards,
            String defaultPayCard) {
        return payInfo(user, pick(cards, defaultPayCard));
    }

    public static DefaultPayInfo getQuickPayDefaultPayInfo(Context context, UserInfo user, ArrayList<SeedItemInfo> cards,
            String defaultPayCard) {
        return payInfo(user, pick(cards, defaultPayCard));
    }

    public static String getDefaultPayFullCardNo(Context context, UserInfo user, ArrayList<SeedItemInfo> cards,
            String defaultPayCard) {
        SeedItemInfo s = pick(cards, defaultPayCard);
        return s == null ? "" : s.bankCardNo;
    }

    private static DefaultPayInfo payInfo(String json) {
        if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
            return null;
        }
        try {
            JSONObject c = new JSONObject(json);
            DefaultPayInfo info = new DefaultPayInfo();
            info.accountNo = c.optString("accountNo");
            info.usrsysid = c.optString("usrsysid");
            info.mobile = c.optString("mobile");
            info.bankCode = c.optString("bankCode");
            info.bankName = c.optString("bankName");
            info.cardNum = c.optString("cardNum");
            info.cardType = c.optString("cardType");
            info.display = c.optString("display");
            info.expDate = c.optString("expDate");
            info.obfuscatedId = c.optString("obfuscatedId");
            info.payChannel = c.optString("payChannel");
            info.paymentMedium = c.optString("paymentMedium");
            info.requiredFactor = c.optString("requiredFactor");
            info.seed = c.optString("seed");
            info.savedTime = c.optString("savedTime");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static DefaultPayInfo getDefaultPayInfo(Context context) {
        return payInfo(PrefsStore.getDefaultUserCard(context));
    }

    public static DefaultPayInfo getSelectParkCardInfo(Context context) {
        return payInfo(PrefsStore.getSelectParkCard(context));
    }

    /** The kept card whose number ends like the park card's. */
    public static UserPayItemInfo getParkCardPayInfo(Context context, String parkCardNo) {
        for (UserPayItemInfo item : getAllBindCardInfo(context)) {
            if (!isNullOrEmpty(parkCardNo) && parkCardNo.endsWith(getCardTail4Nums(item.cardNum))) {
                return item;
            }
        }
        return null;
    }

    public static CouponItemInfo getSelectCouponInfo(Context context) {
        String json = PrefsStore.getSelectCoupon(context);
        if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
            return null;
        }
        try {
            JSONObject c = new JSONObject(json);
            CouponItemInfo info = new CouponItemInfo();
            info.couponNo = c.optString("couponNo");
            info.couponHexNo = c.optString("couponHexNo");
            info.couponValue = c.optString("couponValue");
            info.discountAmt = c.optString("discountAmt");
            info.payAmt = c.optString("payAmt");
            info.origAmt = c.optString("origAmt");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** A seed kept on the phone longer than its validity must be fetched again. */
    public static boolean isSeedOverdue(Context context) {
        DefaultPayInfo info = getDefaultPayInfo(context);
        if (info == null || isNullOrEmpty(info.savedTime)) {
            return true;
        }
        try {
            long saved = Long.parseLong(info.savedTime);
            return System.currentTimeMillis() - saved > SEED_VALID_DAYS * 24L * 3600L * 1000L;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isTempUser(Context context) {
        return isNullOrEmpty(UserBasicInfo.ACCOUNTNO)
                || !UserBasicInfo.ACCOUNTNO.equals(getUniqueUserInfo(context, "accountNo"));
    }

    public static boolean checkVARealNameAuth() {
        return !isNullOrEmpty(UserBasicInfo.REALNAME) && !isNullOrEmpty(UserBasicInfo.CERTNO);
    }

    public static boolean checkIdCardRealNameAuth() {
        return "1".equals(UserBasicInfo.IDENTITYVALIDSTAT) || checkVARealNameAuth();
    }

    public static boolean checkVAActive() {
        return !isNullOrEmpty(UserBasicInfo.ACCOUNTNO);
    }

    public static boolean verifyCodeAndTokenInfo(GetStrCodeAndTokenAction.Response r) {
        return r != null && !isNullOrEmpty(r.sn) && !isNullOrEmpty(r.token) && !isNullOrEmpty(r.orderId);
    }

    public static boolean verifyIdentityTokenInfo(IdentityVerifyAction.Response r) {
        return r != null && !isNullOrEmpty(r.sn) && !isNullOrEmpty(r.token) && !isNullOrEmpty(r.orderId);
    }

    public static boolean verifyPayOnlineTokenInfo(PayOnlineTokenInfo info) {
        return info != null && !isNullOrEmpty(info.paySn) && !isNullOrEmpty(info.payToken);
    }

    public static boolean verifyRegisterTokenInfo(BindCardRequestAction.Response r) {
        return r != null && !isNullOrEmpty(r.sn) && !isNullOrEmpty(r.token) && !isNullOrEmpty(r.orderId);
    }

    public static boolean verifyRegisterTokenInfo(RegisterVerifyTokenAction.Response r) {
        return r != null && !isNullOrEmpty(r.sn) && !isNullOrEmpty(r.token) && !isNullOrEmpty(r.orderId);
    }

    // ---- local encryption of kept card data ----

    public static String encodeLocalInfoWithDESede(String plain) {
        if (isNullOrEmpty(plain)) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LOCAL_KEY, "DESede"));
            return ByteUtil.bytes2HexStr(c.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decodeLocalInfoWithDESede(String cipher) {
        if (isNullOrEmpty(cipher)) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LOCAL_KEY, "DESede"));
            return new String(c.doFinal(ByteUtil.hexStr2Bytes(cipher)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---- codes ----

    public static Bitmap createBarCode(String content, int width, int height) {
        return matrixBitmap(content, BarcodeFormat.CODE_128, width, height);
    }

    public static Bitmap createQRCode(String content, int size) {
        return matrixBitmap(content, BarcodeFormat.QR_CODE, size, size);
    }

    private static Bitmap matrixBitmap(String content, BarcodeFormat format, int width, int height) {
        if (isNullOrEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix m = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = m.getWidth();
            int h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getBankImg(String bankName) {
        return R.drawable.bank_logo_default;
    }

    // ---- device ----

    public static boolean isNetworkConnected(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            DialogUtil.showToast(context, context.getResources().getString(R.string.connect_internet));
        }
        return connected;
    }

    public static String getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getWifiName(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getSSID() != null) {
                return info.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getDeviceResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getModal() {
        return Build.MODEL;
    }

    public static String getDevVerdor() {
        return Build.MANUFACTURER;
    }

    public static String getRiskClientId() {
        return "QMF_PLUGIN_ANDROID";
    }

    public static String getRiskAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A device id stable for this install (the hash of the IMEI and the Android id). */
    public static String getDeviceId(Context context) {
        try {
            String raw = DeviceUtil.getImei(context) + getRiskAndroidId(context) + Build.SERIAL;
            MessageDigest md = MessageDigest.getInstance("MD5");
            return ByteUtil.bytes2HexStr(md.digest(raw.getBytes("UTF-8")));
        } catch (Exception e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }

    public static String getIp(Context context) {
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            while (ifs != null && ifs.hasMoreElements()) {
                Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getClientVersion(Context context) {
        return ServerConfig.getAppVersion();
    }

    public static boolean isSupportHCE(Context context) {
        PackageManager pm = context.getPackageManager();
        return NfcAdapter.getDefaultAdapter(context) != null
                && pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static boolean isScreenLock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWalletAppInstalled(Context context) {
        return isAppInstalled(context, "com.paic.zhifu.wallet.activity");
    }

    /** The wallet app is there and answers the plug-in's purse action. */
    public static boolean isPurseRight(Context context) {
        Intent intent = new Intent("com.paic.zhifu.wallet.activity.PURSE");
        return isAppInstalled(context, "com.paic.zhifu.wallet.activity")
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void openTSMWalletApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void gotoControllerPage(Context context, SettingsControlInfo settings) {
        context.startActivity(new Intent(context, PaySettingActivity.class));
    }

    public static boolean isActivityRun(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo t : tasks) {
            ComponentName top = t.topActivity;
            ComponentName base = t.baseActivity;
            if ((top != null && className.equals(top.getClassName()))
                    || (base != null && className.equals(base.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityNFCPayRun(Context context) {
        return isActivityRun(context, ActivityNFCPay.class.getName());
    }

    public static boolean isDialogPayActivityRun(Context context) {
        return isActivityRun(context, DialogPayActivity.class.getName());
    }

    public static boolean isDisplayViewPayActivityRun(Context context) {
        return isActivityRun(context, DisplayViewPayActivity.class.getName());
    }

    public static void hiddenInput(Activity activity) {
        View v = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append('=').append(bundle.get(key)).append(';');
        }
        return sb.toString();
    }

    public static void seedUserStatusUpdateBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.chinaums.pppay.seedUserStatusUpdate"));
    }

    // ---- location ----

    /** True when location is on; else asks the user and runs cancel when refused. */
    public static boolean checkLocationDataSettings(final Activity activity, final View.OnClickListener cancel) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean on = lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (!on) {
            DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.location_get_fail_title),
                    activity.getResources().getString(R.string.location_get_fail_prompt), android.view.Gravity.CENTER,
                    null, activity.getResources().getString(R.string.confirm), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGPS(activity);
                            if (cancel != null) {
                                cancel.onClick(v);
                            }
                        }
                    });
        }
        return on;
    }

    /** Asks the location provider for a fix; tells the handler 9010 when one comes, else 9011 after 10 s. */
    public static void checkLocationDataGet(final Activity activity, final Handler handler) {
        final boolean[] done = new boolean[1];
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    handler.sendEmptyMessage(9011);
                }
            }
        }, 10000);
        LocationProvider.getInstance().startWithListener(new com.chinaums.pppay.app.LocationReceiver(
                new LocationProvider.LocationCallback() {
                    @Override
                    public void onLocationUpdated() {
                        if (!done[0]) {
                            done[0] = true;
                            handler.sendEmptyMessage(9010);
                        }
                    }
                }));
    }

    public static void openGPS(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // ---- exit and dialogs ----

    public static void exitPlugin(Activity activity) {
        AppManager2.getInstance().exitApp();
        activity.finish();
    }

    public static void showExitPluginDialog(final Activity activity, String msg) {
        showSingleButtonsDialog(activity, msg, activity.getResources().getString(R.string.confirm),
                android.view.Gravity.CENTER, 0, false, new HandleDialogData() {
                    @Override
                    public void handle() {
                        exitPlugin(activity);
                    }
                });
    }

    public static void showDefaultSingleDialog(Context context, String msg) {
        showSingleButtonsDialog(context, msg, context.getResources().getString(R.string.confirm),
                android.view.Gravity.CENTER, 0, false, new HandleDialogData() {
                    @Override
                    public void handle() {
                    }
                });
    }

    public static void showSingleButtonsDialog(Context context, String msg, String btnText, int gravity,
            float textSize, boolean cancelable, HandleDialogData handle) {
        showSingleButtonsDialog(context, null, msg, btnText, gravity, textSize, cancelable, handle);
    }

    public static void showSingleButtonsDialog(Context context, String title, String msg, String btnText,
            int gravity, float textSize, boolean cancelable, final HandleDialogData handle) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_contains_one_button_with_title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title_textview);
        if (isNullOrEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content_textview);
        content.setText(msg);
        content.setGravity(gravity);
        if (textSize > 0) {
            content.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        Button btn = (Button) dialog.findViewById(R.id.dialog_btn_confirm);
        btn.setText(btnText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handle != null) {
                    handle.handle();
                }
            }
        });
        dialog.show();
    }

    public static Dialog showTwoButtonsDialog(Context context, String msg, String leftText, String rightText,
            int gravity, float textSize, boolean cancelable, HandleDialogData left, HandleDialogData right) {
        Dialog dialog = returnTwoButtonsDialog(context, msg, leftText, rightText, gravity, textSize, cancelable, left,
                right);
        dialog.show();
        return dialog;
    }

    public static Dialog showTwoButtonsDialog(Context context, String msg, String leftText, String rightText,
            int leftColor, int rightColor, int gravity, float textSize, boolean cancelable, HandleDialogData left,
            HandleDialogData right) {
        Dialog dialog = returnTwoButtonsDialog(context, msg, leftText, rightText, gravity, textSize, cancelable, left,
                right);
        ((Button) dialog.findViewById(R.id.dialog_btn_cancel)).setTextColor(leftColor);
        ((Button) dialog.findViewById(R.id.dialog_btn_confirm)).setTextColor(rightColor);
        dialog.show();
        return dialog;
    }

    public static Dialog returnTwoButtonsDialog(Context context, String msg, String leftText, String rightText,
            int gravity, float textSize, boolean cancelable, final HandleDialogData left, final HandleDialogData right) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_contains_two_buttons);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content_textview);
        content.setText(msg);
        content.setGravity(gravity);
        if (textSize > 0) {
            content.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        Button l = (Button) dialog.findViewById(R.id.dialog_btn_cancel);
        l.setText(leftText);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (left != null) {
                    left.handle();
                }
            }
        });
        Button r = (Button) dialog.findViewById(R.id.dialog_btn_confirm);
        r.setText(rightText);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (right != null) {
                    right.handle();
                }
            }
        });
        return dialog;
    }

    public static void showTwoButtonsWithTitleDialog(Context context, String title, String msg, String leftText,
            String rightText, int leftColor, int rightColor, int gravity, int textSize, boolean cancelable,
            final View.OnClickListener left, final View.OnClickListener right) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_contains_two_button_with_title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dialog_title_textview)).setText(title);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content_textview);
        content.setText(msg);
        content.setGravity(gravity);
        Button l = (Button) dialog.findViewById(R.id.dialog_btn_cancel);
        l.setText(leftText);
        l.setTextColor(leftColor);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (left != null) {
                    left.onClick(v);
                }
            }
        });
        Button r = (Button) dialog.findViewById(R.id.dialog_btn_confirm);
        r.setText(rightText);
        r.setTextColor(rightColor);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (right != null) {
                    right.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
