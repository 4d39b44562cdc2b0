package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests of login, registration and the account's security: personal users by phone, legal
 * persons by credit code (kept in the Store under the credit code, their phone in data "phone"),
 * SMS codes from the Store, sessions as DY-Session-ID. Passwords arrive in the app's encrypted
 * form and are compared in that form. The unified (JIS) login swaps a session token for the user.
 */
public class LoginArea implements Area {
    static final String OK = "0000";
    /** The app shows the device-certification dialog on this code. */
    static final String NEW_DEVICE = "7704";
    static final String WRONG_PASSWORD = "7701";
    static final String WRONG_SMS = "7702";
    static final String USER_EXISTS = "7703";
    static final String NO_USER = "7705";
    static final String NO_SESSION = "7706";
    static final String ALREADY_REAL_NAMED = "7710";
    static final String ID_MISMATCH = "7711";
    static final String NOT_REAL_NAMED = "7712";
    static final String NO_SECOND_ACCOUNT = "7713";
    static final String SECOND_ACCOUNT_OPEN = "7714";
    static final String NO_ORDER = "7715";
    static final String APPEAL_PENDING = "7717";
    static final String NO_APPEAL = "7719";

    private Store store;
    /** login name -> device ids it has logged in from */
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

    @Override
    public void register(BackEnd backEnd) {
        store = backEnd.store();
        backEnd.handle("/gateway/sms/sendSms", call -> {
            String phone = str(call.json(), "phone");
            if (phone.isEmpty()) return Reply.json(answer("9999", "手机号为空", null));
            store.issueSms(phone);
            return Reply.json(answer(OK, "短信已发送", flag("1")));
        });
        backEnd.handle("/gateway/user/dyUniVerify", call ->
                Reply.json(answer(OK, "成功", flag(personal(str(call.json(), "phoneNo")) != null ? "0" : "1"))));
        backEnd.handle("/gateway/user/dyLegalUniVerify", call ->
                Reply.json(answer(OK, "成功", flag(legalByPhone(str(call.json(), "phoneNo")) != null ? "0" : "1"))));
        backEnd.handle("/gateway/user/dyRegister", call -> register(call.json(), false));
        backEnd.handle("/gateway/user/dyLegalRegister", call -> register(call.json(), true));
        backEnd.handle("/gateway/user/dyLogin", call -> {
            JsonObject req = call.json();
            return login(personal(str(req, "phoneNo")), req);
        });
        backEnd.handle("/gateway/user/dyLegalLogin", call -> {
            JsonObject req = call.json();
            return login(legal(str(req, "creditCode")), req);
        });
        backEnd.handle("/gateway/user/dyResetPwd", call -> {
            JsonObject req = call.json();
            return resetPwd(personal(str(req, "phoneNo")), str(req, "phoneNo"), req);
        });
        backEnd.handle("/gateway/user/dyLegalResetPwd", call -> {
            JsonObject req = call.json();
            Store.User u = legal(str(req, "creditCode"));
            if (u != null && !str(req, "phoneNo").equals(u.data.get("phone"))) u = null;
            return resetPwd(u, str(req, "phoneNo"), req);
        });
        backEnd.handle("/gateway/user/dyModifyPwd", this::changePwd);
        backEnd.handle("/gateway/user/dyLegalModifyPwd", this::changePwd);
        backEnd.handle("/gateway/user/dyModifyPhoneNo", this::changePhone);
        backEnd.handle("/gateway/user/dyLegalModifyPhoneNo", this::changePhone);
        backEnd.handle("/gateway/user/dyGetUserInfo", call -> {
            Store.User u = store.session(call.header("DY-Session-ID"));
            if (u == null) u = personal(str(call.json(), "userName"));
            return u == null ? Reply.json(answer(NO_USER, "用户不存在", null)) : Reply.json(answer(OK, "成功", userData(u)));
        });
        backEnd.handle("/gateway/user/getEnterType", call -> {
            JsonArray types = new JsonArray();
            String[][] all = {{"01", "企业法人"}, {"02", "个体工商户"}, {"03", "事业单位"}};
            for (String[] t : all) {
                JsonObject o = new JsonObject();
                o.addProperty("code", t[0]);
                o.addProperty("name", t[1]);
                types.add(o);
            }
            JsonObject o = answer(OK, "成功", null);
            o.add("data", types);
            return Reply.json(o);
        });
        // account appeal (lost phone): the account is named by its old phone, the holder's name and ID number; the check
        // takes the SMS code sent to the new phone and keeps an appeal record (user data "appeal"), and the appeal with
        // the ID-card photos is taken for review against that record. The app sends mainBody "0" for a legal person.
        backEnd.handle("/dy-city-bcs-mgr/user/checkAppealParam", call -> {
            JsonObject req = call.json();
            boolean legal = "0".equals(str(req, "mainBody"));
            Store.User u = legal ? legalByPhone(str(req, "oldPhone")) : personal(str(req, "oldPhone"));
            String phone = str(req, "newPhone");
            if (u == null) return Reply.json(answer(NO_USER, "申诉账户不存在", null));
            if (!str(req, "cardNo").equalsIgnoreCase(u.idCard) || !str(req, "userName").equals(u.name)) {
                return Reply.json(answer(ID_MISMATCH, "身份信息与账户不一致", null));
            }
            Map<String, Object> appeal = appeal(u);
            if (appeal != null && "submitted".equals(appeal.get("status"))) return Reply.json(answer(APPEAL_PENDING, "申诉审核中，请勿重复提交", null));
            if (legal ? legalByPhone(phone) != null : store.user(phone) != null) return Reply.json(answer(USER_EXISTS, "该手机号已注册", null));
            if (!store.checkSms(phone, str(req, "authCode"))) return Reply.json(answer(WRONG_SMS, "短信验证码错误", null));
            appeal = new LinkedHashMap<>();
            appeal.put("status", "checked");
            appeal.put("newPhone", phone);
            appeal.put("authCode", str(req, "authCode"));
            u.data.put("appeal", appeal);
            return Reply.json(answer(OK, "成功", flag("1")));
        });
        backEnd.handle("/dy-city-bcs-mgr/user/userAppeal", call -> appeal(call.json(), false));
        backEnd.handle("/dy-city-bcs-mgr/user/legalUserAppeal", call -> appeal(call.json(), true));
        // real-name certification with the pay password, and the pay password's change and reset
        backEnd.handle("/gateway/account/user-realname", call -> CardsArea.withUser(store, call, this::realName));
        backEnd.handle("/gateway/account/quick-sign-realname", call -> CardsArea.withUser(store, call, this::realName));
        backEnd.handle("/gateway/account/query-accountInfo", call -> CardsArea.withUser(store, call, (u, req) -> CardsArea.data(accountInfo(u))));
        backEnd.handle("/gateway/account/change-passwd", call -> CardsArea.withUser(store, call, LoginArea::changePayPwd));
        backEnd.handle("/gateway/account/reset-passwd", call -> CardsArea.withUser(store, call, this::resetPayPwd));
        backEnd.handle("/gateway/account/dybank/query", call -> CardsArea.withUser(store, call, LoginArea::secondAccount));
        backEnd.handle("/gateway/account/dybank/initial", call -> CardsArea.withUser(store, call, LoginArea::openSecondAccount));
        // the invite code and download links to share; a registration with the code counts for its owner
        backEnd.handle("/gateway/order/invite_code", call -> CardsArea.withUser(store, call, (u, req) -> {
            Map<String, Object> share = new LinkedHashMap<>();
            String page = "https://portal.example:9443/dy-city-static-files/download.html";
            share.put("iphoneUrl", page);
            share.put("ipadUrl", page);
            share.put("androidPhoneUrl", page + "?os=android");
            share.put("androidPadUrl", page + "?os=android");
            share.put("pcUrl", page);
            share.put("inviteCode", inviteCode(u));
            share.put("numberInvitations", u.data.getOrDefault("invitations", 0));
            return CardsArea.data(share);
        }));
        // ID-card OCR and the two-cards-one-face check. No recognition engine is here: the photos are taken as the
        // logged-in user's own card (its registered name and number are read back); the face and the card's head
        // image must each be a picture that decodes.
        backEnd.handle("/gateway/dyBank/orcAsse", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (str(req, "idImgUp").isEmpty() || str(req, "idImgDown").isEmpty()) {
                return CardsArea.error(CardsArea.BAD_REQUEST, "身份证照片不完整");
            }
            u.data.put("ocrDone", true);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", u.name);
            card.put("cardno", u.idCard);
            card.put("sex", "");
            card.put("folk", "汉");
            card.put("birthday", u.idCard != null && u.idCard.length() == 18 ? u.idCard.substring(6, 14) : "");
            card.put("address", "");
            card.put("authority", "");
            card.put("validdate", "");
            card.put("headImg", str(req, "idImgUp"));
            return CardsArea.data(card);
        }));
        backEnd.handle("/gateway/realname/compareTwoCardWithFace", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (!str(req, "cId").equalsIgnoreCase(u.idCard == null ? "" : u.idCard) || !str(req, "cName").equals(u.name)) {
                return CardsArea.error(ID_MISMATCH, "身份信息不一致");
            }
            if (!picture(str(req, "faceImg"))) return CardsArea.error(CardsArea.BAD_REQUEST, "未采集到人脸");
            if (!picture(str(req, "idImg"))) return CardsArea.error(CardsArea.BAD_REQUEST, "未识别到身份证头像");
            u.data.put("ocrDone", true);
            return Reply.json(CardsArea.ok());
        }));
        // the user's orders (user data "orders": billNo, billTime, merOrderId, payAmt, payTime, status, tradeRemark,
        // tradeType; a payment the back end completes adds one, see addOrder), newest first, a page at a time; an order
        // is deleted by its bill number or, as the orders screen sends it (as billNo), its merchant order number
        backEnd.handle("/gateway/order/query/fullOrders", call -> CardsArea.withUser(store, call, (u, req) -> {
            java.util.List<Map<String, Object>> all = new java.util.ArrayList<>();
            for (Map<String, Object> o : orders(u)) {
                if (str(req, "tradeType").isEmpty() || str(req, "tradeType").equals(o.get("tradeType"))) all.add(o);
            }
            all.sort((a, b) -> String.valueOf(b.get("billTime")).compareTo(String.valueOf(a.get("billTime"))));
            int rows = Math.max(1, Integer.parseInt(str(req, "rows").isEmpty() ? "20" : str(req, "rows")));
            int page = Math.max(1, Integer.parseInt(str(req, "page").isEmpty() ? "1" : str(req, "page")));
            int from = Math.min(all.size(), (page - 1) * rows);
            return CardsArea.data(all.subList(from, Math.min(all.size(), from + rows)));
        }));
        backEnd.handle("/gateway/order/delete/byBillNo", call -> CardsArea.withUser(store, call, (u, req) -> {
            String billNo = str(req, "billNo");
            boolean removed = orders(u).removeIf(o -> billNo.equals(o.get("billNo")) || billNo.equals(o.get("merOrderId")));
            return removed ? Reply.json(CardsArea.ok()) : CardsArea.error(NO_ORDER, "订单不存在");
        }));
        // the user of a unified-login (JIS) token, as a session of this app
        backEnd.handle("/gateway/enter/identityLogin", call -> {
            JsonObject req = call.json();
            Store.User u = store.session(str(req, "jisToken"));
            if (u == null || isLegal(u) != "2".equals(str(req, "userType"))) {
                return Reply.json(answer(NO_SESSION, "统一认证令牌无效", null));
            }
            return session(u);
        });
        backEnd.handle("jis.example", "/jis/interface/", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            Store.User u = store.session(str(call.json(), "token"));
            boolean corp = "findCorUserByToken".equals(name);
            if (u == null || corp != isLegal(u) || !(corp || "findOutsideUserByToken".equals(name))) {
                return Reply.status(401, "token invalid");
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            o.add("data", userData(u).getAsJsonObject("dyUserInfo"));
            return Reply.json(o);
        });
    }

    private Store.User personal(String phone) {
        Store.User u = store.user(phone);
        return u != null && !isLegal(u) ? u : null;
    }

    private Store.User legal(String creditCode) {
        Store.User u = store.user(creditCode);
        return u != null && isLegal(u) ? u : null;
    }

    private Store.User legalByPhone(String phone) {
        for (Store.User u : store.data("login.legal", () -> new ConcurrentHashMap<String, Store.User>()).values()) {
            if (phone.equals(u.data.get("phone"))) return u;
        }
        return null;
    }

    private static boolean isLegal(Store.User u) {
        return Boolean.TRUE.equals(u.data.get("legal"));
    }

    private Reply register(JsonObject req, boolean isLegal) {
        String phone = str(req, "phoneNo");
        String name = isLegal ? str(req, "creditCode") : phone;
        if (phone.isEmpty() || name.isEmpty() || str(req, "userPwd").isEmpty()) {
            return Reply.json(answer("9999", "注册信息不完整", null));
        }
        if (!store.checkSms(phone, str(req, "verifyCode"))) {
            return Reply.json(answer(WRONG_SMS, "短信验证码错误", null));
        }
        Store.User u = isLegal && legalByPhone(phone) != null ? null : store.register(name, str(req, "userPwd"));
        if (u == null) return Reply.json(answer(USER_EXISTS, "该用户已注册", null));
        u.name = str(req, "realName");
        u.idCard = str(req, "certNo");
        u.data.put("phone", phone);
        String invite = str(req, "inviteCode");
        if (invite.matches("\\d{6}")) {
            Store.User owner = store.userById(String.valueOf(Long.parseLong(invite)));
            if (owner != null && owner != u && inviteCode(owner).equals(invite)) {
                owner.data.merge("invitations", 1, (a, b) -> (Integer) a + (Integer) b);
            }
        }
        if (isLegal) {
            u.data.put("legal", true);
            u.data.put("creditCode", name);
            u.data.put("enterpriseName", str(req, "enterpName"));
            u.data.put("enterType", str(req, "enterType"));
            store.data("login.legal", () -> new ConcurrentHashMap<String, Store.User>()).put(name, u);
        }
        return session(u);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> appeal(Store.User u) {
        return (Map<String, Object>) u.data.get("appeal");
    }

    private Reply appeal(JsonObject req, boolean legal) {
        Store.User u = legal ? legalByPhone(str(req, "oldPhone")) : personal(str(req, "oldPhone"));
        Map<String, Object> appeal = u == null ? null : appeal(u);
        if (appeal == null || !"checked".equals(appeal.get("status")) || !str(req, "cardNo").equalsIgnoreCase(u.idCard)
                || !str(req, "newPhone").equals(appeal.get("newPhone")) || !str(req, "authCode").equals(appeal.get("authCode"))) {
            return Reply.json(answer(NO_APPEAL, "申诉信息未校验或已失效", null));
        }
        if (str(req, "userFrontPhoto").isEmpty() || str(req, "userBackPhoto").isEmpty()) {
            return Reply.json(answer("9999", "请上传身份证正反面照片", null));
        }
        appeal.put("status", "submitted");
        appeal.put("frontPhoto", str(req, "userFrontPhoto"));
        appeal.put("backPhoto", str(req, "userBackPhoto"));
        return Reply.json(answer(OK, "申诉已提交", null));
    }

    @SuppressWarnings("unchecked")
    static java.util.List<Map<String, Object>> orders(Store.User u) {
        return (java.util.List<Map<String, Object>>) u.data.computeIfAbsent("orders", k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** Keeps a payment that the back end completed (amount in fen) as a paid QR-code order of the user. */
    static void addOrder(Store.User u, String merOrderId, String payAmt, String tradeRemark) {
        Map<String, Object> o = new LinkedHashMap<>();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        o.put("billNo", now.replaceAll("\\D", "") + String.format("%04d", orders(u).size() + 1));
        o.put("billTime", now);
        o.put("merOrderId", merOrderId);
        o.put("payAmt", payAmt);
        o.put("payTime", now);
        o.put("status", "2");
        o.put("tradeRemark", tradeRemark);
        o.put("tradeType", "SCAN_PAY");
        orders(u).add(o);
    }

    /** Six digits, as the register screen checks a code of that length. */
    static String inviteCode(Store.User u) {
        return String.format("%06d", Long.parseLong(u.userId) % 1000000);
    }

    private Reply login(Store.User u, JsonObject req) {
        if (u == null || !str(req, "userPwd").equals(u.password)) {
            return Reply.json(answer(WRONG_PASSWORD, "用户名或密码错误", null));
        }
        Set<String> known = devices.computeIfAbsent(u.phone, k -> new HashSet<>());
        String device = str(req, "deviceID");
        if (!known.isEmpty() && !known.contains(device)) {
            String code = str(req, "verifyCode");
            if (code.isEmpty()) {
                JsonObject data = new JsonObject();
                data.addProperty("phone", (String) u.data.get("phone"));
                return Reply.json(answer(NEW_DEVICE, "账号在新设备登录，请进行设备认证", data));
            }
            if (!store.checkSms((String) u.data.get("phone"), code)) {
                return Reply.json(answer(WRONG_SMS, "短信验证码错误", null));
            }
        }
        known.add(device);
        return session(u);
    }

    private Reply resetPwd(Store.User u, String phone, JsonObject req) {
        if (u == null) return Reply.json(answer(NO_USER, "用户不存在", null));
        if (!store.checkSms(phone, str(req, "smsCode"))) {
            return Reply.json(answer(WRONG_SMS, "短信验证码错误", null));
        }
        u.password = str(req, "userNewPwd");
        return Reply.json(answer(OK, "密码重置成功", null));
    }

    private Reply changePwd(Call call) {
        Store.User u = store.session(call.header("DY-Session-ID"));
        if (u == null) return Reply.json(answer(NO_SESSION, "登录已失效，请重新登录", null));
        JsonObject req = call.json();
        if (!str(req, "userOldPwd").equals(u.password)) {
            return Reply.json(answer(WRONG_PASSWORD, "原密码错误", null));
        }
        u.password = str(req, "userNewPwd");
        return Reply.json(answer(OK, "密码修改成功", null));
    }

    private Reply changePhone(Call call) {
        Store.User u = store.session(call.header("DY-Session-ID"));
        if (u == null) return Reply.json(answer(NO_SESSION, "登录已失效，请重新登录", null));
        JsonObject req = call.json();
        String phone = str(req, "newPhoneNo");
        if (!store.checkSms(phone, str(req, "newPhoneAuthCode"))) {
            return Reply.json(answer(WRONG_SMS, "短信验证码错误", null));
        }
        if (isLegal(u)) {
            u.data.put("phone", phone);
        } else {
            if (store.user(phone) != null) return Reply.json(answer(USER_EXISTS, "该手机号已注册", null));
            // the Store keys personal users by phone: the user moves to the new number
            Store.User moved = store.register(phone, u.password);
            moved.name = u.name;
            moved.idCard = u.idCard;
            moved.realNamed = u.realNamed;
            moved.payPassword = u.payPassword;
            moved.data.putAll(u.data);
            moved.data.put("phone", phone);
            moved.cards.addAll(u.cards);
            u.password = null;
            store.logout(call.header("DY-Session-ID"));
            return session(moved);
        }
        return Reply.json(answer(OK, "手机号修改成功", null));
    }

    /**
     * Certifies the logged-in user with a bank card of their own name and ID (bound with the SMS code
     * sent to the card's phone) and sets the pay password, kept as sent (the rule of CardsArea.payPasswordTaken).
     */
    private Reply realName(Store.User u, JsonObject req) {
        if (u.realNamed) return CardsArea.error(ALREADY_REAL_NAMED, "用户已实名认证");
        if (!str(req, "certifId").equalsIgnoreCase(u.idCard == null ? "" : u.idCard)
                || !str(req, "certifName").equals(u.name == null ? "" : u.name)) {
            return CardsArea.error(ID_MISMATCH, "身份信息与注册信息不一致");
        }
        if (!CardsArea.wellFormed(str(req, "payPwd")) || !CardsArea.wellFormed(str(req, "confirmPayPwd"))) {
            return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "支付密码格式错误");
        }
        Reply bound = CardsArea.bindBankCard(store, u, req, "phoneNo");
        if (!new String(bound.body, java.nio.charset.StandardCharsets.UTF_8).contains("\"errCode\":\"" + OK + "\"")) return bound;
        u.realNamed = true;
        u.payPassword = str(req, "payPwd");
        Map<String, Object> r = CardsArea.ok();
        r.put("errInfo", "实名认证成功");
        r.put("respDesc", "实名认证成功");
        return Reply.json(r);
    }

    /** The user's account (the pay password's PIN block is made with it), opened with the user. */
    static String accountNo(Store.User u) {
        return (String) u.data.computeIfAbsent("accountNo", k -> "6" + String.format("%018d", Long.parseLong(u.userId)));
    }

    static Map<String, Object> accountInfo(Store.User u) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userName", u.phone);
        a.put("userNo", u.userId);
        a.put("customerId", u.userId);
        a.put("accountNo", accountNo(u));
        a.put("accountState", u.realNamed ? "1" : "0");
        a.put("userRealName", u.name);
        a.put("realnameState", u.realNamed ? "11" : "00");
        a.put("certifType", "01");
        a.put("certifNo", u.idCard);
        synchronized (u.cards) {
            a.put("cardNo", u.cards.isEmpty() ? "" : u.cards.get(0).get("cardNo"));
        }
        a.put("isBlack", "0");
        Object second = u.data.get("dybAccountNo");
        a.put("dybAccountNo", second == null ? "" : second);
        a.put("dybAccountState", second == null ? "0" : "1");
        a.put("dybRealNameState", second == null ? "0" : "1");
        return a;
    }

    static Reply changePayPwd(Store.User u, JsonObject req) {
        if (!CardsArea.payPasswordTaken(u, str(req, "oldPasswd"))) {
            return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "原支付密码错误");
        }
        if (!CardsArea.wellFormed(str(req, "newPasswd"))) return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "新支付密码格式错误");
        u.payPassword = str(req, "newPasswd");
        return Reply.json(CardsArea.ok());
    }

    /** A forgotten pay password is reset with a card bound to the user and the SMS code sent to its phone. */
    private Reply resetPayPwd(Store.User u, JsonObject req) {
        if (!u.realNamed) return CardsArea.error(NOT_REAL_NAMED, "用户未实名认证");
        Map<String, Object> card = null;
        synchronized (u.cards) {
            for (Map<String, Object> c : u.cards) {
                if (str(req, "cardNo").equals(c.get("cardNo"))) card = c;
            }
        }
        if (card == null) return CardsArea.error(CardsArea.CARD_NOT_BOUND, "该卡未绑定");
        if (!store.checkSms(str(req, "phoneNo"), str(req, "authCode"))) {
            return CardsArea.error(CardsArea.WRONG_SMS_CODE, "短信验证码错误");
        }
        if (!CardsArea.wellFormed(str(req, "newPasswd"))) return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "新支付密码格式错误");
        u.payPassword = str(req, "newPasswd");
        return Reply.json(CardsArea.ok());
    }

    /** The second (city bank electronic) account: opened for a real-named user with a bound card, after the ID-card OCR. */
    static Reply secondAccount(Store.User u, JsonObject req) {
        Object no = u.data.get("dybAccountNo");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountNo", u.data.get("accountNo"));
        a.put("userRealName", u.name);
        a.put("elecAccount", no);
        a.put("openDate", u.data.get("dybOpenDate"));
        a.put("bindCardNo", u.data.get("dybBindCard"));
        a.put("cardType", "01");
        a.put("accountAmt", "0");
        a.put("accountStatus", no == null ? "0" : "1");
        a.put("authenticStatus", u.realNamed ? "1" : "0");
        a.put("ocrStatus", u.data.containsKey("ocrDone") ? "1" : "0");
        return CardsArea.data(a);
    }

    static Reply openSecondAccount(Store.User u, JsonObject req) {
        if (!u.realNamed) return CardsArea.error(NOT_REAL_NAMED, "用户未实名认证");
        if (u.data.containsKey("dybAccountNo")) return CardsArea.error(SECOND_ACCOUNT_OPEN, "电子账户已开通");
        if (!u.data.containsKey("ocrDone")) return CardsArea.error(NO_SECOND_ACCOUNT, "请先完成身份证识别");
        if (str(req, "cardPsw").isEmpty()) return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "密码格式错误");
        synchronized (u.cards) {
            if (u.cards.isEmpty()) return CardsArea.error(CardsArea.CARD_NOT_BOUND, "请先绑定银行卡");
            u.data.put("dybBindCard", u.cards.get(0).get("cardNo"));
        }
        u.data.put("dybAccountNo", "623" + String.format("%016d", Long.parseLong(u.userId)));
        u.data.put("dybOpenDate", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        return Reply.json(CardsArea.ok());
    }

    private Reply session(Store.User u) {
        Reply r = Reply.json(answer(OK, "成功", userData(u)));
        r.headers.put("DY-Session-ID", store.openSession(u));
        return r;
    }

    static JsonObject userData(Store.User u) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", u.userId);
        info.addProperty("usrSysId", u.userId);
        info.addProperty("userName", u.name);
        info.addProperty("phone", (String) u.data.getOrDefault("phone", u.phone));
        info.addProperty("certifID", u.idCard);
        info.addProperty("certifName", u.name);
        info.addProperty("certifType", "01");
        info.addProperty("identifyState", u.realNamed ? "11" : "00");
        if (isLegal(u)) {
            String code = (String) u.data.get("creditCode");
            info.addProperty("creditCode", code);
            info.addProperty("enterpriseName", (String) u.data.get("enterpriseName"));
            // the region: the credit code's characters 3-8 (the area of the authority that registered it)
            info.addProperty("region", code.length() >= 8 ? code.substring(2, 8) : "");
        }
        info.addProperty("tags", "");
        JsonObject account = new JsonObject();
        account.addProperty("userName", u.name);
        account.addProperty("userNo", u.userId);
        account.addProperty("accountNo", accountNo(u));
        Map<String, Object> a = accountInfo(u);
        account.addProperty("cardNo", (String) a.get("cardNo"));
        account.addProperty("realnameState", (String) a.get("realnameState"));
        JsonObject data = new JsonObject();
        data.add("dyUserInfo", info);
        data.add("dyAccountInfo", account);
        return data;
    }

    private static JsonObject flag(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", value);
        return o;
    }

    static JsonObject answer(String code, String info, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errInfo", info);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Whether the text is a Base64 picture that decodes (all that a check without a face engine can judge). */
    static boolean picture(String base64) {
        try {
            return !base64.isEmpty() && javax.imageio.ImageIO.read(
                    new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64))) != null;
        } catch (IllegalArgumentException | java.io.IOException e) {
            return false;
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
