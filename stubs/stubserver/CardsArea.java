package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests of the card bag (virtual cards of each type, bank cards, electronic ID card) on the JSON gateway
 * (PARA_DY_HOST + ActCode). Cards are kept per user: bank cards in {@link Store.User#cards}, virtual cards in
 * the user's data under "vcards". Replies are flat: errCode "0000" with the payload in "data", or an error code
 * and errInfo.
 */
public class CardsArea implements Area {

    /** Refused: the user of the request is unknown (no session and no user number). */
    public static final String NOT_LOGGED_IN = "1001";
    /** Refused: the card number matches no bank that is served. */
    public static final String UNKNOWN_CARD = "2001";
    /** Refused: the card is bound already / is not bound. */
    public static final String CARD_BOUND = "2002";
    public static final String CARD_NOT_BOUND = "2003";
    /** Refused: pay password missing or malformed; the app's own code (NetReponseInfo CODE_USER_LOGIN_INFO_ERROR). */
    public static final String WRONG_PAY_PASSWORD = "7705";
    /** Refused: a required field is empty. */
    public static final String BAD_REQUEST = "2005";
    /** Refused: the SMS code is not the one last sent to the phone. */
    public static final String WRONG_SMS_CODE = "2006";
    /** Refused: the card's holder is not the one given. */
    public static final String CARD_CHECK_FAILED = "2007";

    /** Card BINs served: prefix → bank code, bank name, card type ("0" debit, "1" credit). */
    static final String[][] BINS = {
            {"622202", "0102", "工商银行", "0"},
            {"621700", "0105", "建设银行", "0"},
            {"622848", "0103", "农业银行", "0"},
            {"621661", "0104", "中国银行", "0"},
            {"622588", "0308", "招商银行", "1"},
            {"625906", "0105", "建设银行", "1"},
    };

    private static final AtomicLong ids = new AtomicLong(1);

    @Override
    public void register(BackEnd backEnd) {
        Store store = backEnd.store();
        backEnd.handle("/gateway/vcardbind/", call -> virtualCard(store, call));
        backEnd.handle("/gateway/account/query-card-count", call -> withUser(store, call, (u, req) -> cardCount(u)));
        backEnd.handle("/gateway/account/bankCards/query", call -> withUser(store, call, (u, req) -> bankCards(u)));
        backEnd.handle("/gateway/account/support-check", call -> supportCheck(call.json()));
        backEnd.handle("/gateway/account/support-banks", call -> supportBanks(call.json()));
        backEnd.handle("/gateway/account/bankCards/bind", call -> withUser(store, call, (u, req) -> bindBankCard(store, u, req, "phoneNo")));
        backEnd.handle("/gateway/account/quick-bind-bankCard", call -> withUser(store, call, (u, req) -> bindBankCard(store, u, req, "cardPhone")));
        backEnd.handle("/gateway/account/bind-bankCard-authCode", call -> sendSms(store, call.json()));
        backEnd.handle("/gateway/account/quick-sign-authCode", call -> sendSms(store, call.json()));
        backEnd.handle("/gateway/dyBank/communityInfo", call -> schools(call.json()));
        backEnd.handle("/gateway/library/register", call -> withUser(store, call, CardsArea::libraryRegister));
        backEnd.handle("/gateway/orderplatform/bicycle/Register", call -> withUser(store, call, CardsArea::bikeRegister));
        backEnd.handle("/gateway/account/bankCards/unbind", call -> withUser(store, call, CardsArea::unbindBankCard));
        backEnd.handle("/gateway/account/dybank/queryCertInfo", call -> withUser(store, call, (u, req) -> certInfo(u)));
        backEnd.handle("/gateway/order/cardInquiry", call -> withUser(store, call, CardsArea::socialCard));
        backEnd.handle("/gateway/orderplatform/weijiwei/queryHospitalInfo", call -> hospitals());
        new CardsScanPay(store).register(backEnd);
        backEnd.handle("/gateway/order/payWayCodeList", call -> payWays(call.json()));
        backEnd.handle("/gateway/unifypay/dyUnifyPayOrdering", call -> withUser(store, call, CardsArea::unifyPayOrder));
    }

    interface UserHandler {
        Reply handle(Store.User user, JsonObject req);
    }

    /** The user of a request: its DY-Session-ID, else the user number the body carries. */
    static Store.User user(Store store, Call call, JsonObject req) {
        Store.User u = store.session(call.header("DY-Session-ID"));
        if (u != null) return u;
        for (String k : new String[]{"usrSysId", "userNo", "userId", "customerId"}) {
            String id = str(req, k);
            if (!id.isEmpty() && (u = store.userById(id)) != null) return u;
        }
        return null;
    }

    static Reply withUser(Store store, Call call, UserHandler h) {
        JsonObject req = call.json();
        Store.User u = user(store, call, req);
        if (u == null) return error(NOT_LOGGED_IN, "用户未登录");
        synchronized (u) {
            return h.handle(u, req);
        }
    }

    // ---------------- virtual cards ----------------

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> vcards(Store.User u) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent("vcards", k -> new ArrayList<Map<String, Object>>());
    }

    static Reply virtualCard(Store store, Call call) {
        String op = call.path.substring(call.path.lastIndexOf('/') + 1);
        return withUser(store, call, (u, req) -> {
            switch (op) {
                case "cardList":
                    return cardList(u, req);
                case "unBind":
                    return unbindVirtual(u, req);
                case "healthCare":
                    return bindHospitalCard(u, req);
                case "rider":
                    return bindDrivingCard(u, req);
                case "educate":
                    return bindEducationCard(u, req);
                default:
                    return bindVirtual(u, req, op);
            }
        });
    }

    static Reply cardList(Store.User u, JsonObject req) {
        String type = str(req, "vCardType");
        int page = num(req, "page", 0), size = num(req, "size", 10);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : vcards(u)) {
            if (type.isEmpty() || type.equals(c.get("vcardType"))) all.add(c);
        }
        List<Map<String, Object>> pageCards = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) pageCards.add(all.get(i));
        Map<String, Object> r = ok();
        r.put("cards", pageCards);
        r.put("totalElements", all.size());
        r.put("totalPages", size <= 0 ? 0 : (all.size() + size - 1) / size);
        return Reply.json(r);
    }

    static Reply unbindVirtual(Store.User u, JsonObject req) {
        String id = str(req, "id");
        if (vcards(u).removeIf(c -> id.equals(c.get("id")))) return Reply.json(ok());
        return error(CARD_NOT_BOUND, "该卡未绑定");
    }

    /** Bind requests name the type in vCardType_2 (or vCardType) and the number in vCardNo / cardNo / certNo. */
    static Reply bindVirtual(Store.User u, JsonObject req, String op) {
        String type = str(req, "vCardType_2");
        if (type.isEmpty()) type = str(req, "vCardType");
        String no = str(req, "vCardNo");
        if (no.isEmpty()) no = str(req, "cardNo");
        if (no.isEmpty()) no = str(req, "certNo");
        if (no.isEmpty()) no = str(req, "no");
        if (type.isEmpty() || no.isEmpty()) return error(BAD_REQUEST, "卡号不能为空");
        for (Map<String, Object> c : vcards(u)) {
            if (type.equals(c.get("vcardType")) && no.equals(c.get("vcardNo"))) return error(CARD_BOUND, "该卡已绑定");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(ids.getAndIncrement()));
        c.put("vcardNo", no);
        c.put("usrSysId", u.userId);
        c.put("vcardType", type);
        String address = str(req, "countyName");
        if (address.isEmpty()) address = str(req, "hospName");
        if (address.isEmpty()) address = str(req, "address");
        c.put("address", address);
        c.put("status", "1");
        c.put("bizCode", op);
        // what the card bag shows besides the number (hospName, commNm, studentName, districtName, …)
        Map<String, String> props = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String k = e.getKey();
            if (e.getValue().isJsonPrimitive() && !k.toLowerCase().contains("pass") && !k.toLowerCase().contains("pwd")) {
                props.put(k, e.getValue().getAsString());
            }
        }
        c.put("extendProps", props);
        vcards(u).add(c);
        return Reply.json(ok());
    }

    /** Hospitals whose patient cards can be bound: code, name. */
    static final String[][] HOSPITALS = {
            {"H0001", "东营市人民医院"},
            {"H0002", "胜利油田中心医院"},
            {"H0003", "东营市中医院"},
    };

    /** The hospital list in the form of the health commission's platform (mexTest.TradeInfo.Loop.LoopItem). */
    static Reply hospitals() {
        List<Map<String, String>> items = new ArrayList<>();
        for (String[] h : HOSPITALS) {
            Map<String, String> e = new LinkedHashMap<>();
            e.put("HospitalCode", h[0]);
            e.put("HospitalName", h[1]);
            items.add(e);
        }
        Map<String, Object> loop = new LinkedHashMap<>();
        loop.put("LoopItem", items);
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("Loop", loop);
        Map<String, Object> rst = new LinkedHashMap<>();
        rst.put("Code", "0000");
        rst.put("Info", "成功");
        Map<String, Object> mex = new LinkedHashMap<>();
        mex.put("Rst", rst);
        mex.put("TradeInfo", trade);
        Map<String, Object> r = ok();
        r.put("mexTest", mex);
        return Reply.json(r);
    }

    /** A hospital card is the patient's own: the holder must be the user's real-name identity at a listed hospital. */
    static Reply bindHospitalCard(Store.User u, JsonObject req) {
        String code = str(req, "hospCode");
        boolean known = false;
        for (String[] h : HOSPITALS) known |= h[0].equals(code) && h[1].equals(str(req, "hospName"));
        if (!known) return error(BAD_REQUEST, "医院不存在");
        if (!str(req, "certNo").equalsIgnoreCase(u.idCard) || !str(req, "userName").equals(u.name)) {
            return error(CARD_CHECK_FAILED, "卡验证失败，请确认输入是否正确");
        }
        return bindVirtual(u, req, "healthCare");
    }

    /** Vehicle types of the driving licence (AddVirtualDrivingCardActivity's codes). */
    static final List<String> CAR_TYPES = java.util.Arrays.asList("01", "02", "14", "15");

    /** A vehicle is bound by its plate (vCardNo) with engine and document numbers, for the licence holder only. */
    static Reply bindDrivingCard(Store.User u, JsonObject req) {
        if (str(req, "vCardNo").isEmpty() || str(req, "engineNo").isEmpty() || str(req, "docNo").isEmpty()) {
            return error(BAD_REQUEST, "车牌号、发动机号和档案编号不能为空");
        }
        if (!CAR_TYPES.contains(str(req, "carType"))) return error(BAD_REQUEST, "车辆类型不正确");
        if (!str(req, "certNo").equalsIgnoreCase(u.idCard)) return error(CARD_CHECK_FAILED, "驾驶证信息与实名信息不符");
        return bindVirtual(u, req, "rider");
    }

    /** A student's card of a school that the bank serves (communityId and merchant of {@link #SCHOOLS}). */
    static Reply bindEducationCard(Store.User u, JsonObject req) {
        String[] school = null;
        for (String[] sc : SCHOOLS) if (sc[0].equals(str(req, "communityId")) && sc[3].equals(str(req, "merchNo"))) school = sc;
        if (school == null) return error(BAD_REQUEST, "该学校暂不支持");
        if (str(req, "studentName").isEmpty()) return error(BAD_REQUEST, "学生姓名不能为空");
        return bindVirtual(u, req, "educate");
    }

    /** Registers the user for the public bike service and binds the new bike card (type "6"). */
    static Reply bikeRegister(Store.User u, JsonObject req) {
        if (str(req, "password").isEmpty()) return error(BAD_REQUEST, "密码不能为空");
        for (Map<String, Object> c : vcards(u)) {
            if ("6".equals(c.get("vcardType"))) return error(CARD_BOUND, "该卡已绑定");
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("vCardType", "6");
        bind.addProperty("vCardNo", "B" + u.userId + String.format("%06d", ids.get()));
        return bindVirtual(u, bind, "bicycleRegister");
    }

    /** Registers the user as a reader of the library under the certificate number (rdCertify), once. */
    static Reply libraryRegister(Store.User u, JsonObject req) {
        String cert = str(req, "rdCertify");
        if (cert.isEmpty() || str(req, "rdName").isEmpty()) return error(BAD_REQUEST, "证件号和姓名不能为空");
        if (cert.equals(u.data.get("libraryReader"))) return error(CARD_BOUND, "您已注册，请不要重复注册");
        u.data.put("libraryReader", cert);
        Map<String, Object> r = ok();
        r.put("respData", cert);
        return Reply.json(r);
    }

    /** Schools whose card the bank serves: community id, name, school type, merchant number, county. */
    static final String[][] SCHOOLS = {
            {"S0001", "东营市第一中学", "1", "898370500001001", "东营区"},
            {"S0002", "东营市胜利第二中学", "1", "898370500001002", "东营区"},
            {"S0003", "东营职业学院", "2", "898370500001003", "东营区"},
            {"S0004", "广饶县第一中学", "1", "898370500001004", "广饶县"},
    };

    /** The schools whose name holds the typed text (community), as data.OB_NAME_LIST. */
    static Reply schools(JsonObject req) {
        String q = str(req, "community");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] sc : SCHOOLS) {
            if (q.isEmpty() || !sc[1].contains(q)) continue;
            Map<String, String> e = new LinkedHashMap<>();
            e.put("communityId", sc[0]);
            e.put("commNm", sc[1]);
            e.put("zhmc", sc[1]);
            e.put("schoolType", sc[2]);
            e.put("merchNo", sc[3]);
            e.put("provinceName", "山东省");
            e.put("cityName", "东营市");
            e.put("countyName", sc[4]);
            list.add(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OB_NAME_LIST", list);
        return data(data);
    }

    static Reply sendSms(Store store, JsonObject req) {
        String phone = str(req, "mobileNo");
        if (phone.isEmpty()) return error(BAD_REQUEST, "手机号不能为空");
        store.issueSms(phone);
        return Reply.json(ok());
    }

    static Reply cardCount(Store.User u) {
        Map<String, Map<String, String>> counts = new LinkedHashMap<>();
        count(counts, "0", u.cards.size());
        for (int t = 1; t <= 11; t++) count(counts, String.valueOf(t), 0);  // every virtual card type, none yet
        for (Map<String, Object> c : vcards(u)) {
            String t = (String) c.get("vcardType");
            Map<String, String> e = counts.get(t);
            count(counts, t, e == null ? 1 : Integer.parseInt(e.get("count")) + 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("countMap", counts);
        return data(data);
    }

    private static void count(Map<String, Map<String, String>> counts, String type, int n) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("count", String.valueOf(n));
        e.put("vcardType", type);
        e.put("vcardTypeName", type);
        counts.put(type, e);
    }

    // ---------------- bank cards ----------------

    static String[] bin(String cardNo) {
        if (cardNo == null || cardNo.length() < 12) return null;
        for (String[] b : BINS) if (cardNo.startsWith(b[0])) return b;
        return null;
    }

    static Reply bankCards(Store.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemCount", String.valueOf(u.cards.size()));
        data.put("cardList", u.cards);
        return data(data);
    }

    static Reply supportCheck(JsonObject req) {
        String cardNo = str(req, "cardNo");
        String[] b = bin(cardNo);
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        Map<String, Object> r = ok();
        r.put("bankCode", b[1]);
        r.put("bankName", b[2]);
        r.put("cardType", b[3]);
        r.put("bankCardNo", cardNo);
        r.put("canVerify", "1");
        r.put("canSupt", true);
        Map<String, Object> data = new LinkedHashMap<>(r);
        data.remove("errCode");
        data.remove("errInfo");
        r.put("data", data);
        return Reply.json(r);
    }

    static Reply supportBanks(JsonObject req) {
        String cardType = str(req, "cardType");
        List<Map<String, String>> banks = new ArrayList<>();
        for (String[] b : BINS) {
            if (!cardType.isEmpty() && !cardType.equals(b[3])) continue;
            Map<String, String> e = new LinkedHashMap<>();
            e.put("bankCode", b[1]);
            e.put("bankName", b[2]);
            e.put("suptCardType", b[3]);
            e.put("suptFun", str(req, "suptFun"));
            banks.add(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemCount", String.valueOf(banks.size()));
        data.put("supportBankDetail", banks);
        return data(data);
    }

    static Map<String, Object> bankCard(Store.User u, String cardNo) {
        for (Map<String, Object> c : u.cards) if (cardNo.equals(c.get("cardNo"))) return c;
        return null;
    }

    /** Binds the card once the SMS code sent to the card's phone (phoneNo) is right. */
    static Reply bindBankCard(Store store, Store.User u, JsonObject req, String phoneField) {
        String cardNo = str(req, "cardNo");
        String[] b = bin(cardNo);
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        if (bankCard(u, cardNo) != null) return error(CARD_BOUND, "该卡已绑定");
        String phone = str(req, phoneField);
        if (!store.checkSms(phone, str(req, "authCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("bankCode", b[1]);
        c.put("bankName", b[2]);
        c.put("cardNo", cardNo);
        c.put("cardType", b[3]);
        c.put("bindDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        c.put("cardPhone", phone);
        u.cards.add(c);
        return Reply.json(ok());
    }

    /**
     * The rule for every pay password and PIN: it arrives RSA-encrypted (PKCS#1, so each cipher differs) under the
     * app's EncryptConstantDefine.PARA_N_CER, a 1024-bit key whose private half is not here, so it can't be compared
     * with the one set. A well-formed cipher (the hex of one 128-byte block) from a user who has a pay password is
     * taken; an empty or malformed one is refused with {@link #WRONG_PAY_PASSWORD}.
     */
    static boolean payPasswordTaken(Store.User u, String cipher) {
        return u.payPassword != null && wellFormed(cipher);
    }

    /** A cipher under the app's pay-password key (a new pay password is kept as sent). */
    static boolean wellFormed(String cipher) {
        return cipher.matches("[0-9A-Fa-f]{256}");
    }

    static Reply unbindBankCard(Store.User u, JsonObject req) {
        Map<String, Object> c = bankCard(u, str(req, "cardNo"));
        if (c == null) return error(CARD_NOT_BOUND, "该卡未绑定");
        if (!payPasswordTaken(u, str(req, "cardPwd"))) return error(WRONG_PAY_PASSWORD, "支付密码错误");
        u.cards.remove(c);
        return Reply.json(ok());
    }

    /**
     * The electronic ID card (EleIdCardInfoBean): ocrStatus "0" while the user has no real-name identity yet;
     * the fields that an ID-card OCR saved under "certInfo" come along; birth date and sex are read from the
     * certificate number.
     */
    @SuppressWarnings("unchecked")
    static Reply certInfo(Store.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (!u.realNamed || u.idCard == null) {
            data.put("ocrStatus", "0");
            return data(data);
        }
        Object saved = u.data.get("certInfo");
        if (saved instanceof Map) data.putAll((Map<String, Object>) saved);
        data.put("certName", u.name);
        data.put("certNo", u.idCard);
        if (u.idCard.length() == 18) {
            data.putIfAbsent("birthdate", u.idCard.substring(6, 14));
            data.putIfAbsent("sex", (u.idCard.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        }
        data.put("ocrStatus", "1");
        return data(data);
    }

    /**
     * The social-security card of the signed-in user (the records of QuerySocialStateAction): a real-named user who
     * asks with their own ID number and name has one, signed for the e-social-security card at the first inquiry.
     */
    static Reply socialCard(Store.User u, JsonObject req) {
        if (!u.realNamed || !str(req, "securityCard").equalsIgnoreCase(u.idCard) || !str(req, "name").equals(u.name)) {
            return error(CARD_CHECK_FAILED, "未查询到社保卡信息");
        }
        List<Object> cards = new ArrayList<>();
        cards.add(u.data.computeIfAbsent("socialCard", k -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("aab301", "370500");
            c.put("regionName", "东营市");
            c.put("cardStatus", "1");
            c.put("signNo", "3705" + String.format("%012d", Long.parseLong(u.userId)));
            c.put("signLevel", "1");
            c.put("signFlag", "1");
            c.put("signDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            return c;
        }));
        return data(cards);
    }

    // ---------------- unified pay of H5 services ----------------

    /** Pay ways open to a business (pay-style dialog codes: 100x the bank's H5 pay, 200x unified pay). */
    static final String[][] PAY_WAYS = {
            {"812370549000000", "1001,2001"},
    };

    static Reply payWays(JsonObject req) {
        for (String[] w : PAY_WAYS) {
            if (w[0].equals(str(req, "businessCode"))) return data(w[1]);
        }
        return error(BAD_REQUEST, "未开通支付方式");
    }

    /**
     * Places the service's bill (mid, billNo, totalAmount in fen) as an order of the user, once per bill, and answers
     * the quick-pay plug-in's request for it (appPayRequest), signed by this gateway.
     */
    @SuppressWarnings("unchecked")
    static Reply unifyPayOrder(Store.User u, JsonObject req) {
        String mid = str(req, "mid"), billNo = str(req, "billNo");
        if (mid.isEmpty() || billNo.isEmpty() || num(req, "totalAmount", 0) <= 0) return error(BAD_REQUEST, "订单信息不完整");
        Map<String, Map<String, String>> orders = (Map<String, Map<String, String>>) u.data.computeIfAbsent("unifyOrders", k -> new LinkedHashMap<String, Map<String, String>>());
        if (orders.containsKey(mid + "/" + billNo)) return error(BAD_REQUEST, "订单已提交，请勿重复支付");
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("merchantId", mid);
        pay.put("merchantUserId", str(req, "merchantUserId"));
        pay.put("merOrderId", billNo);
        pay.put("amount", str(req, "totalAmount"));
        pay.put("mobile", str(req, "mobile"));
        pay.put("mode", "2");   // the plug-in reports to a caller that waits on its service (UnifyPayPlugin) in modes "2" and "5"
        pay.put("notifyUrl", "");
        pay.put("orderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%08d", ids.getAndIncrement()));
        pay.put("signType", "SHA256");
        pay.put("sign", sha256(String.join("&", pay.values())));
        orders.put(mid + "/" + billNo, pay);
        Map<String, Object> r = ok();
        r.put("appPayRequest", new com.google.gson.Gson().toJson(pay));
        return Reply.json(r);
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- replies ----------------

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errCode", "0000");
        r.put("errInfo", "成功");
        return r;
    }

    static Reply data(Object data) {
        Map<String, Object> r = ok();
        r.put("data", data);
        return Reply.json(r);
    }

    static Reply error(String code, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errCode", code);
        r.put("errInfo", info);
        return Reply.json(r);
    }

    static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        String s = str(o, k);
        try {
            return s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
