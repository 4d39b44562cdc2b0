package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The quick-pay plug-in's front server (NetManager posts to /qmfplugin/&lt;functionCode&gt;); requests are told
 * apart by the msgType of the body. The plug-in user is the Store user of the merchant's mobile; its bank cards
 * are {@link Store.User#cards} (shared with the card bag), its pay password {@link Store.User#payPassword}.
 * The pay password arrives as the cipher of the secure keypad (its encryption is in the absent native
 * library), so the server keeps and compares that cipher, and takes it only with a key id it issued.
 * Replies carry errCode "0000", or an error code and errInfo. Published plug-in versions: store data
 * "pppay.published" ("version" → the latest) and "pppay.apks" (file name → bytes, served under /download/).
 */
public class PppayArea implements Area {

    public static final String UNKNOWN_USER = "1001";
    public static final String UNKNOWN_CARD = "2001";
    public static final String CARD_BOUND = "2002";
    public static final String WRONG_PAY_PASSWORD = "2004";
    public static final String BAD_REQUEST = "2005";
    public static final String WRONG_SMS_CODE = "2006";
    public static final String BAD_KEY = "2007";
    public static final String UNKNOWN_ORDER = "2008";
    /** A pay code that the merchant has taken already (DisplayViewPayActivity shows "code used"). */
    public static final String CODE_USED = "0001";

    /** Pay-code orders: not paid yet, paid, being paid. */
    static final BigDecimal RISK_AMOUNT = new BigDecimal(100000);
    public static final String ORDER_WAITING = "0", ORDER_PAID = "1", ORDER_PAYING = "3";

    private static final AtomicLong serial = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Map<String, String> licences = new ConcurrentHashMap<>();
    private Store store;

    @Override
    public void register(BackEnd backEnd) {
        store = backEnd.store();
        backEnd.handle("/qmfplugin/", this::answer);
        backEnd.handle("qmfplugin.pay-gateway.example", "/download/", call -> {
            byte[] apk = store.<Map<String, byte[]>>data("pppay.apks", ConcurrentHashMap::new)
                    .get(call.path.substring("/download/".length()));
            return apk == null ? Reply.status(404, "Not Found") : Reply.bytes(apk, "application/vnd.android.package-archive");
        });
        backEnd.handle("/qmfplugin-pos/scan", call -> {
            Map<String, String> p = call.params();
            Map<String, String> o = merchantScan(p.getOrDefault("sn", ""), p.getOrDefault("amount", "0"),
                    p.getOrDefault("merchantName", ""));
            return o == null ? error(UNKNOWN_ORDER, "付款码无效或已使用") : Reply.json(o);
        });
    }

    Reply answer(Call call) {
        JsonObject req = call.json();
        String fc = call.path.substring(call.path.lastIndexOf('/') + 1);
        String msgType = s(req, "msgType");
        if ("20020001".equals(fc)) return versionCheck(req);
        if (msgType.isEmpty()) {
            // the two requests that carry no msgType: the quick-pay sales info (amount, devId) and the timestamp
            return has(req, "devId") || has(req, "amount") ? withUser(req, u -> salesInfo()) : timestamp();
        }
        switch (msgType) {
            case "79901184": return tokenLogin(req);
            case "71000085": return randomKey();
            case "71000683": return withUser(req, u -> cardList(u));
            case "71000680": return withUser(req, u -> removeCard(u, req));
            case "71000681": return has(req, "bankCardNo") ? verifyCard(req) : withUser(req, u -> setFreePwd(u, req));
            case "71000645": return withUser(req, u -> freePwd(u));
            case "71000686": return withUser(req, u -> payCode(u, req));
            case "11000396": return posCode(req);
            case "11000189": return payStatus(req);
            case "79901653": return snAndPasswordStatus(req);
            case "79902653": return withUser(req, u -> uploadPassword(u, req));
            case "71000646": return withUser(req, u -> coupons(u, req));
            case "71000650": return instalments(req);
            case "11000387": return withUser(req, u -> sms(s(req, "accountMobile").isEmpty() ? u.phone : s(req, "accountMobile")));
            case "71000059": return sms(s(req, "mobileNo"));
            case "71000655": return withUser(req, u -> modifyPhone(u, req));
            case "79903194": return supportCards();
            case "71000685": return identityVerify(req);
            case "79901186":
            case "79901191": return withUser(req, u -> deleteDevice(u, req));
            case "71000089": return withUser(req, u -> modifyPayPwd(u, req));
            case "71000086": return withUser(req, u -> cardVerifyAuth(u, req));
            case "71000087": return withUser(req, u -> resetPayPwd(u, req));
            case "79903687": return cardVerifyAndSms(req);
            case "71000682": return withUser(req, u -> bindCard(u, req));
            case "71000684":
            case "79903688": return setPasswordAndBind(req);
            case "29903189": return withUser(req, u -> quickPay(u, req));
            default: return error(BAD_REQUEST, "未知的报文类型 " + msgType);
        }
    }

    interface UserCall {
        Reply run(Store.User u);
    }

    /** The user of a request: its customerId / userCode (the plug-in's usrsysid), else the mobile it carries. */
    Store.User user(JsonObject req) {
        Store.User u = store.userById(s(req, "customerId"));
        if (u == null) u = store.userById(s(req, "userCode"));
        for (String k : new String[]{"mobile", "mobileNo"}) {
            if (u == null) u = store.user(s(req, k));
        }
        return u;
    }

    Reply withUser(JsonObject req, UserCall c) {
        Store.User u = user(req);
        if (u == null) return error(UNKNOWN_USER, "用户不存在");
        synchronized (u) {
            return c.run(u);
        }
    }

    // ---- login and the user's state

    Reply timestamp() {
        Map<String, Object> r = ok();
        r.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return Reply.json(r);
    }

    Reply versionCheck(JsonObject req) {
        String latest = published().getOrDefault("version", "3.0.4");
        String asked = s(req, "majorVersion") + "." + s(req, "subVersion") + "." + s(req, "minVersion");
        Map<String, Object> r = new LinkedHashMap<>();
        // a newer major version must be taken ("2"), a newer minor one may be ("1")
        r.put("status", compareVersions(latest, asked) <= 0 ? "0"
                : num(latest.split("\\.")[0]) > num(s(req, "majorVersion")) ? "2" : "1");
        String[] v = latest.split("\\.");
        r.put("majorVersion", v[0]);
        r.put("subVersion", v[1]);
        r.put("minVersion", v[2]);
        r.put("versionInfo", "全民付插件 " + latest);
        r.put("downloadPath", "https://qmfplugin.pay-gateway.example/download/qmfplugin-" + latest + ".apk");
        return Reply.json(r);
    }

    Map<String, String> published() {
        return store.data("pppay.published", ConcurrentHashMap::new);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * Token login: the merchant's user (by mobile) and its state decide statusCode: "0002" not registered or no card bound,
     * "0007" no pay password yet, "0001" this device not trusted (identity check by SMS), "0000" ready to pay.
     */
    Reply tokenLogin(JsonObject req) {
        if (s(req, "merchantId").isEmpty() || s(req, "sign").isEmpty()) return error(BAD_REQUEST, "商户参数不完整");
        Store.User u = store.user(s(req, "mobile"));
        if (u == null || u.cards.isEmpty()) {
            Map<String, Object> r = ok();
            r.put("statusCode", "0002");
            r.put("settings", settings(u));
            if (u != null) r.put("userInfo", userInfo(u));
            return Reply.json(r);
        }
        synchronized (u) {
            String status = u.payPassword == null ? "0007"
                    : devices(u).containsKey(s(req, "deviceId")) ? "0000" : "0001";
            return Reply.json(loginData(u, status, req));
        }
    }

    Map<String, Object> loginData(Store.User u, String status, JsonObject req) {
        Map<String, Object> r = ok();
        r.put("statusCode", status);
        r.put("userInfo", userInfo(u));
        r.put("settings", settings(u));
        if ("0000".equals(status)) {
            r.put("token", store.openSession(u));
            r.put("paymentMediaDetail", media(u));
            r.put("defaultPayCard", defaultCard(u));
            r.put("passwordLessAmt", freePwdAmount(u));
            r.put("withoutPinAmt", freePwdAmount(u));
            r.put("merchantType", "0");
            if (req != null && "5".equals(s(req, "mode"))) r.put("orderId", s(req, "orderId"));
            if (req != null && ("&" + s(req, "appendField") + "&").contains("&mode=1&") && !u.cards.isEmpty()) {
                // opened to show the pay code: the login carries the first code of the default card
                Map<String, String> o = newCode(u, String.valueOf(u.cards.get(num(defaultCard(u))).get("cardNo")));
                r.put("token", o.get("token"));
                r.put("sn", o.get("sn"));
                r.put("orderId", o.get("orderId"));
                r.put("invalidTime", o.get("invalidTime"));
            }
        }
        return r;
    }

    /** What the plug-in lets the user do (SettingsControlInfo); every login reply carries it. */
    static Map<String, Object> settings(Store.User u) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("bindCard", "1");
        settings.put("changeMedium", "1");
        settings.put("modPwd", "1");
        settings.put("resetPwd", "1");
        settings.put("settingBtn", "1");
        settings.put("unBindCard", "1");
        settings.put("unSuportOffline", "0");
        settings.put("needController", true);
        settings.put("pwdLessAmt", u == null ? "0" : freePwdAmount(u));
        return settings;
    }

    static Map<String, Object> userInfo(Store.User u) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("usrsysid", u.userId);
        i.put("accountNo", u.userId);
        i.put("loginName", u.phone);
        i.put("mobile", u.phone);
        i.put("realName", u.name == null ? "" : u.name);
        i.put("certNo", u.idCard == null ? "" : u.idCard);
        i.put("identityValidStat", u.realNamed ? "1" : "0");
        return i;
    }

    static Map<String, Long> devices(Store.User u) {
        @SuppressWarnings("unchecked")
        Map<String, Long> d = (Map<String, Long>) u.data.computeIfAbsent("pppay.devices", k -> new LinkedHashMap<>());
        return d;
    }

    /** The user's bank cards in the plug-in's form (SeedItemInfo). */
    static List<Map<String, Object>> media(Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.cards) {
            Map<String, Object> m = new LinkedHashMap<>();
            String no = String.valueOf(c.get("cardNo"));
            m.put("bankCardNo", no);
            m.put("obfuscatedId", no.length() > 4 ? no.substring(no.length() - 4) : no);
            m.put("bankCode", c.get("bankCode"));
            m.put("bankName", c.get("bankName"));
            m.put("cardType", c.get("cardType"));
            m.put("paymentMedium", "1".equals(c.get("cardType")) ? "2" : "1");
            m.put("display", "1");
            m.put("payChannel", "1");
            m.put("signFlag", "1");
            m.put("requiredFactor", "");
            m.put("seed", "");
            list.add(m);
        }
        return list;
    }

    static String defaultCard(Store.User u) {
        Object d = u.data.get("pppay.defaultCard");
        if (d != null) {
            for (int i = 0; i < u.cards.size(); i++) {
                if (d.equals(u.cards.get(i).get("cardNo"))) return String.valueOf(i);
            }
        }
        return u.cards.isEmpty() ? "-1" : "0";
    }

    Reply cardList(Store.User u) {
        Map<String, Object> r = ok();
        r.put("paymentMediaDetail", media(u));
        r.put("defaultPayCard", defaultCard(u));
        return Reply.json(r);
    }

    Reply salesInfo() {
        Map<String, Object> r = ok();
        r.put("rstList", new ArrayList<>());
        return Reply.json(r);
    }

    // ---- pay password and its key

    Reply randomKey() {
        String keyId = store.newToken().substring(0, 16);
        String keyData = store.newToken();
        keys.put(keyId, keyData);
        Map<String, Object> r = ok();
        r.put("keyId", keyId);
        r.put("keyData", keyData);
        return Reply.json(r);
    }

    /** Null when the key was issued here (it is used up) and the cipher is the user's pay password. */
    Reply checkPassword(Store.User u, JsonObject req, String field) {
        if (keys.remove(s(req, "keyId")) == null) return error(BAD_KEY, "密钥已失效，请重新输入");
        String cipher = s(req, field);
        if (cipher.isEmpty() || u.payPassword == null || !u.payPassword.equals(cipher)) {
            return error(WRONG_PAY_PASSWORD, "支付密码错误");
        }
        return null;
    }

    Reply newPassword(Store.User u, JsonObject req, String field) {
        String p = s(req, field);
        if (p.isEmpty() || !p.equals(s(req, "confirmAcctCipher"))) return error(BAD_REQUEST, "两次输入的密码不一致");
        u.payPassword = p;
        return Reply.json(ok());
    }

    Reply modifyPayPwd(Store.User u, JsonObject req) {
        Reply refused = checkPassword(u, req, "acctCipher");
        return refused != null ? refused : newPassword(u, req, "newAcctCipher");
    }

    Reply resetPayPwd(Store.User u, JsonObject req) {
        if (!u.userId.equals(licences.remove(s(req, "licenseCode")))) return error(WRONG_SMS_CODE, "验证已失效，请重新获取验证码");
        if (keys.remove(s(req, "keyId")) == null) return error(BAD_KEY, "密钥已失效，请重新输入");
        return newPassword(u, req, "acctCipher");
    }

    static String freePwdAmount(Store.User u) {
        Object v = u.data.get("pppay.freePwd");
        return v == null ? "0" : String.valueOf(v);
    }

    Reply freePwd(Store.User u) {
        Map<String, Object> r = ok();
        r.put("freePwdValue", freePwdAmount(u));
        r.put("passwordLessAmt", freePwdAmount(u));
        return Reply.json(r);
    }

    Reply setFreePwd(Store.User u, JsonObject req) {
        Reply refused = checkPassword(u, req, "acctCipher");
        if (refused != null) return refused;
        String amt = s(req, "transAmt").isEmpty() ? "0" : s(req, "transAmt");
        if (!java.util.Arrays.asList("0", "10000", "20000", "30000", "50000").contains(amt)) {
            return error(BAD_REQUEST, "免密金额不正确");
        }
        u.data.put("pppay.freePwd", amt);
        return Reply.json(ok());
    }

    // ---- cards

    Reply verifyCard(JsonObject req) {
        String no = s(req, "bankCardNo");
        String[] b = CardsArea.bin(no);
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        Map<String, Object> r = ok();
        r.put("bankCode", b[1]);
        r.put("bankName", b[2]);
        r.put("cardType", b[3]);
        r.put("canVerifyFlag", "1");
        r.put("boundChannel", "1");
        r.put("payChannel", "1");
        Map<String, Object> need = new LinkedHashMap<>();
        need.put("certNo", "1");
        need.put("cardPhone", "1");
        need.put("bankCardPin", "0");
        need.put("cvn2", "1".equals(b[3]) ? "1" : "0");
        need.put("cardExpire", "1".equals(b[3]) ? "1" : "0");
        r.put("dynamicElements", need);
        return Reply.json(r);
    }

    Reply supportCards() {
        List<Map<String, Object>> banks = new ArrayList<>();
        for (String[] b : CardsArea.BINS) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("bankCode", b[1]);
            e.put("bankName", b[2]);
            e.put("cardType", b[3]);
            e.put("supported", "1");
            e.put("indexNum", String.valueOf(banks.size()));
            banks.add(e);
        }
        Map<String, Object> r = ok();
        r.put("supportBankDetail", banks);
        r.put("unsupportBankList", new ArrayList<>());
        return Reply.json(r);
    }

    /** Checks the card and sends the SMS code to the card's phone; the code is checked by the next step. */
    Reply cardVerifyAndSms(JsonObject req) {
        String no = s(req, "bankCardNo");
        if (CardsArea.bin(no) == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        String phone = s(req, "cardPhone");
        if (phone.length() != 11) return error(BAD_REQUEST, "预留手机号不正确");
        Map<String, Object> pending = new LinkedHashMap<>();
        pending.put("bankCardNo", no);
        pending.put("cardPhone", phone);
        pending.put("userName", s(req, "userName"));
        pending.put("certNo", s(req, "certNo"));
        pending.put("mobileNo", s(req, "mobileNo"));
        String cacheId = store.newToken();
        store.data("pppay.pendingCards", ConcurrentHashMap::new).put(cacheId, pending);
        store.issueSms(phone);
        Map<String, Object> r = ok();
        r.put("cacheId", cacheId);
        r.put("customerId", s(req, "customerId"));
        r.put("expirationTime", String.valueOf(System.currentTimeMillis() + 300000));
        return Reply.json(r);
    }

    /** The SMS code of a card check, traded for a one-use licence code of the user. */
    Reply cardVerifyAuth(Store.User u, JsonObject req) {
        if (CardsArea.bankCard(u, s(req, "bankCardNo")) == null) return error(UNKNOWN_CARD, "该卡未绑定");
        if (!store.checkSms(s(req, "cardPhone"), s(req, "authCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
        String licence = store.newToken();
        licences.put(licence, u.userId);
        Map<String, Object> r = ok();
        r.put("licenseCode", licence);
        r.put("expirationTime", String.valueOf(System.currentTimeMillis() + 300000));
        return Reply.json(r);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> pendingCard(JsonObject req) {
        Map<String, Map<String, Object>> p = store.data("pppay.pendingCards", ConcurrentHashMap::new);
        return p.get(s(req, "cacheId"));
    }

    Map<String, Object> addCard(Store.User u, Map<String, Object> pending) {
        String no = String.valueOf(pending.get("bankCardNo"));
        String[] b = CardsArea.bin(no);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("bankCode", b[1]);
        c.put("bankName", b[2]);
        c.put("cardNo", no);
        c.put("cardType", b[3]);
        c.put("bindDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        c.put("cardPhone", pending.get("cardPhone"));
        u.cards.add(c);
        return c;
    }

    /** Binds the checked card of an existing user once the SMS code is right. */
    Reply bindCard(Store.User u, JsonObject req) {
        Map<String, Object> pending = pendingCard(req);
        if (pending == null) return error(BAD_REQUEST, "请先获取验证码");
        if (!store.checkSms(String.valueOf(pending.get("cardPhone")), s(req, "authCode"))) {
            return error(WRONG_SMS_CODE, "短信验证码错误");
        }
        if (CardsArea.bankCard(u, String.valueOf(pending.get("bankCardNo"))) != null) return error(CARD_BOUND, "该卡已绑定");
        addCard(u, pending);
        Map<String, Object> r = ok();
        r.put("paymentMediaDetail", media(u));
        return Reply.json(r);
    }

    /**
     * Binds the checked card once its SMS code is right (VerifySmsCodeActivity), setting the pay password when
     * one comes (SetPasswordActivity, register-and-verify); the user is registered for the merchant's mobile if
     * it has none. The reply is a login with the new card first.
     */
    Reply setPasswordAndBind(JsonObject req) {
        Map<String, Object> pending = pendingCard(req);
        if (pending == null) return error(BAD_REQUEST, "请先获取验证码");
        String code = s(req, "authCode");
        if (!code.isEmpty() && !store.checkSms(String.valueOf(pending.get("cardPhone")), code)) {
            return error(WRONG_SMS_CODE, "短信验证码错误");
        }
        String pwd = s(req, "acctCipher");
        if (!pwd.isEmpty() && !pwd.equals(s(req, "confirmAcctCipher"))) return error(BAD_REQUEST, "两次输入的密码不一致");
        Store.User u = user(req);
        String mobile = s(req, "mobileNo").isEmpty() ? String.valueOf(pending.get("mobileNo")) : s(req, "mobileNo");
        if (u == null) u = store.register(mobile, null);
        if (u == null) return error(UNKNOWN_USER, "用户不存在");
        synchronized (u) {
            if (pwd.isEmpty() && u.payPassword == null) return error(BAD_REQUEST, "请设置支付密码");
            if (!pwd.isEmpty()) u.payPassword = pwd;
            if (u.name == null || u.name.isEmpty()) u.name = String.valueOf(pending.get("userName"));
            if (u.idCard == null || u.idCard.isEmpty()) u.idCard = String.valueOf(pending.get("certNo"));
            Map<String, Object> card = CardsArea.bankCard(u, String.valueOf(pending.get("bankCardNo")));
            if (card == null) card = addCard(u, pending);
            if (!s(req, "deviceId").isEmpty()) devices(u).put(s(req, "deviceId"), System.currentTimeMillis());
            Map<String, Object> r = loginData(u, "0000", req);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> media = (List<Map<String, Object>>) r.get("paymentMediaDetail");
            media.add(0, media.remove(u.cards.indexOf(card)));
            r.put("resultCode", "0000");
            return Reply.json(r);
        }
    }

    Reply removeCard(Store.User u, JsonObject req) {
        Map<String, Object> c = CardsArea.bankCard(u, s(req, "bankCardNo"));
        if (c == null) return error(UNKNOWN_CARD, "该卡未绑定");
        Reply refused = checkPassword(u, req, "acctCipher");
        if (refused != null) return refused;
        u.cards.remove(c);
        if (c.get("cardNo").equals(u.data.get("pppay.defaultCard"))) u.data.remove("pppay.defaultCard");
        Map<String, Object> r = ok();
        r.put("paymentMediaDetail", media(u));
        r.put("defaultPayCard", defaultCard(u));
        return Reply.json(r);
    }

    Reply modifyPhone(Store.User u, JsonObject req) {
        Map<String, Object> c = CardsArea.bankCard(u, s(req, "bankCardNo"));
        if (c == null) return error(UNKNOWN_CARD, "该卡未绑定");
        String phone = s(req, "cardPhone");
        if (!store.checkSms(phone, s(req, "authCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
        c.put("cardPhone", phone);
        return Reply.json(ok());
    }

    // ---- SMS and devices

    Reply sms(String phone) {
        if (phone == null || phone.length() != 11) return error(BAD_REQUEST, "手机号不正确");
        store.issueSms(phone);
        return Reply.json(ok());
    }

    /** A new device: the SMS code sent to the user's phone (and the pay password) make it trusted. */
    Reply identityVerify(JsonObject req) {
        Store.User u = store.user(s(req, "mobileNo"));
        if (u == null) return error(UNKNOWN_USER, "用户不存在");
        synchronized (u) {
            if (!store.checkSms(u.phone, s(req, "authCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
            if (!s(req, "acctCipher").isEmpty()) {
                Reply refused = checkPassword(u, req, "acctCipher");
                if (refused != null) return refused;
            }
            devices(u).put(s(req, "deviceId"), System.currentTimeMillis());
            Map<String, Object> r = loginData(u, "0000", req);
            r.put("isSaveDevice", "1");
            return Reply.json(r);
        }
    }

    Reply deleteDevice(Store.User u, JsonObject req) {
        if (devices(u).remove(s(req, "deviceId")) == null) return error(BAD_REQUEST, "该设备不是可信设备");
        return Reply.json(ok());
    }

    // ---- pay code shown to the merchant, and quick pay

    Reply payCode(Store.User u, JsonObject req) {
        String cardNo = s(req, "bankCardNo");
        if (!cardNo.isEmpty() && CardsArea.bankCard(u, cardNo) == null) return error(UNKNOWN_CARD, "该卡未绑定");
        if (cardNo.isEmpty() && u.cards.isEmpty()) return error(UNKNOWN_CARD, "请先绑定银行卡");
        if (!s(req, "acctCipher").isEmpty()) {
            Reply refused = checkPassword(u, req, "acctCipher");
            if (refused != null) return refused;
        }
        Map<String, String> o = newCode(u, cardNo.isEmpty() ? String.valueOf(u.cards.get(num(defaultCard(u))).get("cardNo")) : cardNo);
        Map<String, Object> r = ok();
        r.put("resultCode", "0000");
        r.put("token", o.get("token"));
        r.put("sn", o.get("sn"));
        r.put("orderId", o.get("orderId"));
        r.put("invalidTime", o.get("invalidTime"));
        r.put("paymentMediaDetail", media(u));
        r.put("defaultPayCard", defaultCard(u));
        return Reply.json(r);
    }

    Map<String, String> newCode(Store.User u, String cardNo) {
        Map<String, String> o = new ConcurrentHashMap<>();
        o.put("userId", u.userId);
        o.put("cardNo", cardNo);
        o.put("token", store.newToken());
        o.put("orderId", "PC" + serial.incrementAndGet());
        o.put("sn", String.format("62%016d", Math.abs(store.newToken().hashCode()) * 1000L + serial.get() % 1000));
        o.put("invalidTime", "240");
        o.put("expires", String.valueOf(System.currentTimeMillis() + 240000));
        o.put("state", ORDER_WAITING);
        orders.put(o.get("orderId"), o);
        return o;
    }

    Map<String, String> orderOf(JsonObject req) {
        Map<String, String> o = orders.get(s(req, "orderId"));
        if (o != null) return o;
        for (Map<String, String> x : orders.values()) {
            if (x.get("token").equals(s(req, "token"))) return x;
        }
        return null;
    }

    /** A fresh code for the pay token, or the finished order of its last code (a code being paid stays). */
    Reply posCode(JsonObject req) {
        Map<String, String> o = orderOf(req);
        if (o == null) return error(UNKNOWN_ORDER, "付款码已失效");
        Map<String, Object> r = ok();
        if (ORDER_PAID.equals(o.get("state"))) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("state", "1");
            order.put("orderId", o.get("orderId"));
            order.put("orderAmt", o.get("amount"));
            order.put("totalamt", o.get("amount"));
            order.put("accBankName", bankName(o.get("cardNo")));
            r.put("order", order);
            r.put("orderId", o.get("orderId"));
            return Reply.json(r);
        }
        if (ORDER_PAYING.equals(o.get("state"))) {
            // taken by the merchant, waiting for the password: the code stays until that ends
            r.put("sn", o.get("sn"));
            r.put("orderId", o.get("orderId"));
            r.put("invalidTime", o.get("invalidTime"));
            return Reply.json(r);
        }
        Store.User u = store.userById(o.get("userId"));
        orders.remove(o.get("orderId"));
        Map<String, String> n = newCode(u, o.get("cardNo"));
        n.put("token", o.get("token"));
        r.put("sn", n.get("sn"));
        r.put("orderId", n.get("orderId"));
        r.put("invalidTime", n.get("invalidTime"));
        return Reply.json(r);
    }

    static String bankName(String cardNo) {
        String[] b = CardsArea.bin(cardNo);
        return b == null ? "" : b[2];
    }

    Reply payStatus(JsonObject req) {
        Map<String, String> o = orderOf(req);
        if (o == null) return error(UNKNOWN_ORDER, "订单不存在");
        Map<String, Object> r = ok();
        r.put("orderState", o.get("state"));
        return Reply.json(r);
    }

    Reply snAndPasswordStatus(JsonObject req) {
        Map<String, String> o = orderOf(req);
        if (o == null) return error(UNKNOWN_ORDER, "订单不存在");
        Map<String, Object> r = ok();
        r.put("orderId", o.get("orderId"));
        r.put("orderState", o.get("state"));
        if (o.containsKey("checkType")) r.put("checkType", o.get("checkType"));
        Store.User u = store.userById(o.get("userId"));
        Map<String, Object> card = u == null ? null : CardsArea.bankCard(u, o.get("cardNo"));
        if (card != null) {
            r.put("cardPhone", card.get("cardPhone"));
            r.put("dcType", card.get("cardType"));
        }
        r.put("amount", o.get("amount"));
        r.put("totalAmt", o.get("amount"));
        r.put("merchantName", o.get("merchantName"));
        r.put("bankCardNo", o.get("cardNo"));
        r.put("issBankName", bankName(o.get("cardNo")));
        r.put("token", o.get("token"));
        return Reply.json(r);
    }

    /**
     * The merchant's terminal (POST /qmfplugin-pos/scan, form sn, amount, merchantName) took the code sn for the
     * amount (fen): paid at once up to the user's password-free amount, else the order waits (orderState "3") for
     * the pay password (checkType "0"), from RISK_AMOUNT on with an SMS check too (checkType "1").
     */
    public Map<String, String> merchantScan(String sn, String amount, String merchantName) {
        for (Map<String, String> o : orders.values()) {
            if (!sn.equals(o.get("sn"))) continue;
            if (!ORDER_WAITING.equals(o.get("state")) || Long.parseLong(o.get("expires")) < System.currentTimeMillis()) {
                return null;
            }
            Store.User u = store.userById(o.get("userId"));
            o.put("amount", amount);
            o.put("merchantName", merchantName);
            BigDecimal amt = new BigDecimal(amount);
            if (amt.compareTo(new BigDecimal(freePwdAmount(u))) <= 0) {
                o.put("state", ORDER_PAID);
            } else {
                o.put("state", ORDER_PAYING);
                o.put("checkType", amt.compareTo(RISK_AMOUNT) >= 0 ? "1" : "0");
            }
            return o;
        }
        return null;
    }

    /**
     * For a code the merchant took above the password-free amount: the risk check's SMS code (checkType "1",
     * sent to the card's phone), after which the pay password is asked for (checkType "0"); the right
     * password pays the order.
     */
    Reply uploadPassword(Store.User u, JsonObject req) {
        Map<String, String> o = orderOf(req);
        if (o == null || !u.userId.equals(o.get("userId"))) return error(UNKNOWN_ORDER, "订单不存在");
        if (!ORDER_PAYING.equals(o.get("state"))) return error(CODE_USED, "付款码已使用");
        if ("1".equals(o.get("checkType"))) {
            if (!store.checkSms(s(req, "mobileNo"), s(req, "authCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
            o.put("checkType", "0");
            return Reply.json(ok());
        }
        Reply refused = checkPassword(u, req, "acctCipher");
        if (refused != null) return refused;
        o.put("state", ORDER_PAID);
        return Reply.json(ok());
    }

    /** Pays a merchant order (orderId of the token login) with the chosen card and the pay password. */
    Reply quickPay(Store.User u, JsonObject req) {
        String cardNo = s(req, "pAccount");
        if (CardsArea.bankCard(u, cardNo) == null) return error(UNKNOWN_CARD, "该卡未绑定");
        Reply refused = checkPassword(u, req, "acctCipher");
        if (refused != null) return refused;
        String orderId = s(req, "orderId");
        @SuppressWarnings("unchecked")
        List<String> paid = (List<String>) u.data.computeIfAbsent("pppay.paidOrders", k -> new ArrayList<String>());
        if (orderId.isEmpty() || paid.contains(orderId)) return error(UNKNOWN_ORDER, "订单已支付或不存在");
        paid.add(orderId);
        Map<String, Object> r = ok();
        r.put("orderId", orderId);
        r.put("respCode", "00");
        return Reply.json(r);
    }

    // ---- coupons and instalments

    /** The user's coupons (kept in its data under "pppay.coupons"), split by state; enabled ones fit the amount. */
    Reply coupons(Store.User u, JsonObject req) {
        @SuppressWarnings("unchecked")
        List<Map<String, String>> all = (List<Map<String, String>>) u.data.computeIfAbsent("pppay.coupons", k -> new ArrayList<>());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<Map<String, String>> enable = new ArrayList<>(), expired = new ArrayList<>(), used = new ArrayList<>();
        long amount = num(s(req, "amount"));
        for (Map<String, String> c : all) {
            if ("1".equals(c.get("used"))) used.add(c);
            else if (c.get("endTime") != null && c.get("endTime").compareTo(today) < 0) expired.add(c);
            else if (amount <= 0 || num(c.get("origAmt")) <= amount) enable.add(c);
        }
        Map<String, Object> r = ok();
        r.put("enableCoupons", enable);
        r.put("enableRecords", String.valueOf(enable.size()));
        r.put("expiredCoupons", expired);
        r.put("expiredRecords", String.valueOf(expired.size()));
        r.put("usedCoupons", used);
        r.put("usedRecords", String.valueOf(used.size()));
        return Reply.json(r);
    }

    /** Plans of 3, 6 and 12 months for the amount (in fen); fee 0.6% a month, the 3-month plan free. */
    Reply instalments(JsonObject req) {
        long amt = num(s(req, "tranAmt"));
        if (amt < 60000) return error(BAD_REQUEST, "分期金额不得低于600元");
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int n : new int[]{3, 6, 12}) {
            long fee = n == 3 ? 0 : amt * 6 * n / 1000;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("installPeriod", String.valueOf(n));
            p.put("instalmentAmt", String.valueOf((amt + fee + n - 1) / n));
            p.put("instalmentFee", String.valueOf(n == 3 ? amt * 6 * n / 1000 : fee));
            p.put("realInstalmentFee", String.valueOf(fee));
            plans.add(p);
        }
        Map<String, Object> r = ok();
        r.put("respCode", "00");
        r.put("instalmentInfo", plans);
        r.put("defaultInstallCode", "3");
        r.put("interestFreeAmt", String.valueOf(amt * 18 / 1000));
        return Reply.json(r);
    }

    // ---- helpers

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errCode", "0000");
        r.put("errInfo", "成功");
        return r;
    }

    static Reply error(String code, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errCode", code);
        r.put("errInfo", info);
        return Reply.json(r);
    }

    static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
