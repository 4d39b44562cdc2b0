/*
 * Stands in for the pay center's function codes. Orders live only in this object's map and are
 * lost with it, where a real pay center keeps them. Paying with a bound card moves no money here:
 * only account pay lowers the user's stored "balance".
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.CardsArea.*;

/**
 * The UMS function codes of the pay center, no-card pay, second pay (credit-card repayment) and supported banks
 * (part cards). The message carries msgType and customerId; orders are kept here, cards are the user's bound
 * cards of {@link CardsArea}. Order states: "0" unpaid, "1" prepared (password checked), "2" paid.
 */
class CardsPay {

    private final Store store;
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static final AtomicLong orderIds = new AtomicLong(1);

    CardsPay(Store store) {
        this.store = store;
    }

    void register(BackEnd b) {
        b.handleCode("61000564", call -> createOrder(call.json(), null));
        b.handleCode("69901310", call -> withUser(store, call, (u, req) -> repayOrder(u, req)));
        b.handleCode("11000029", call -> orderDetail(call.json()));
        b.handleCode("11000381", call -> withUser(store, call, (u, req) -> balance(u)));
        b.handleCode("71000353", call -> withUser(store, call, (u, req) -> cardList(u, req)));
        b.handleCode("19904561", call -> withUser(store, call, (u, req) -> defaultPayMode(u)));
        b.handleCode("79908194", call -> discount(call.json()));
        b.handleCode("81010014", call -> timestamp());
        b.handleCode("71000059", call -> withUser(store, call, this::smsOrQuickPay));
        b.handleCode("29902561", call -> withUser(store, call, this::prepare));
        b.handleCode("21000564", call -> withUser(store, call, this::pay));
        b.handleCode("21000310", call -> withUser(store, call, this::pay));
        b.handleCode("19902561", call -> withUser(store, call, (u, req) -> channel(u, req)));
        b.handleCode("19901561", call -> noCardChannel(call.json()));
        b.handleCode("19903302", call -> sms(str(call.json(), "mobileNo")));
        b.handleCode("29901561", call -> withUser(store, call, this::noCardPay));
        b.handleCode("79902188", call -> cardInfo(call.json()));
        b.handleCode("79901188", call -> supportBanks(call.json()));
        b.handleCode("79903194", call -> supportBanks(call.json()));
        b.handleCode("79901310", call -> withUser(store, call, (u, req) -> repayReminder(u, req)));
        b.handle("/openplatform/mobile/storage/", call -> withUser(store, call, (u, req) ->
                call.path.endsWith("save") ? saveHistory(u, req) : history(u)));
    }

    // ---------------- orders ----------------

    Reply createOrder(JsonObject req, Store.User u) {
        String amount = str(req, "amount");
        if (num(req, "amount", 0) <= 0) return error(BAD_REQUEST, "订单金额不正确");
        // Merchant orders only need a non-empty sign and billsMID; the sign is never checked
        // against the order fields, so any value passes, unlike a real pay center, which verifies
        // merchant signatures.
        if (u == null && (str(req, "sign").isEmpty() || str(req, "billsMID").isEmpty())) {
            return error(BAD_REQUEST, "签名信息不能为空");
        }
        Map<String, String> o = new LinkedHashMap<>();
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%08d", orderIds.getAndIncrement());
        o.put("orderId", id);
        o.put("amount", amount);
        o.put("merOrderId", str(req, "merOrderId"));
        o.put("billsMID", str(req, "billsMID"));
        o.put("agentMID", str(req, "agentMID"));
        o.put("merchantUserId", str(req, "merchantUserId"));
        o.put("status", "0");
        o.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        if (u != null) o.put("userId", u.userId);
        orders.put(id, o);
        Map<String, Object> r = ok();
        r.putAll(o);
        return Reply.json(r);
    }

    /** A transfer to the credit card of transferAccount, made by the user for amount (fen). */
    Reply repayOrder(Store.User u, JsonObject req) {
        if (str(req, "transferAccount").isEmpty()) return error(BAD_REQUEST, "转入账号不能为空");
        return createOrder(req, u);
    }

    Reply orderDetail(JsonObject req) {
        Map<String, String> o = orders.get(str(req, "orderId"));
        if (o == null) return error(BAD_REQUEST, "订单不存在");
        Map<String, Object> r = ok();
        r.put("merchantId", o.get("billsMID"));
        r.put("agentMID", o.get("agentMID"));
        r.put("billsMID", o.get("billsMID"));
        r.put("payMethod", "21|22|23|24|25");
        r.put("excludePayMethod", "");
        List<Map<String, String>> set = new ArrayList<>();
        for (String k : new String[]{"orderId", "merOrderId", "amount", "orderTime", "status"}) {
            Map<String, String> kv = new LinkedHashMap<>();
            kv.put("key", k);
            kv.put("value", o.get(k));
            set.add(kv);
        }
        r.put("resultSet", set);
        return Reply.json(r);
    }

    // ---------------- account and cards ----------------

    static long balanceOf(Store.User u) {
        Object b = u.data.get("balance");
        return b == null ? 0 : (Long) b;
    }

    Reply balance(Store.User u) {
        Map<String, Object> r = ok();
        String b = String.valueOf(balanceOf(u));
        r.put("acctBalance", b);
        r.put("acctFdrawBal", b);
        r.put("acctFrzBalance", "0");
        return Reply.json(r);
    }

    static Map<String, Object> bindCard(Map<String, Object> c) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("bankCardNo", c.get("cardNo"));
        b.put("bankName", c.get("bankName"));
        b.put("bankCode", c.get("bankCode"));
        b.put("debitCreditFlag", c.get("cardType"));
        b.put("cardPhone", c.get("cardPhone"));
        for (String k : new String[]{"settleDate", "dueDate", "isSettleDateNotice", "isDueDateNotice", "remindDay", "invoiceAmount"}) {
            if (c.containsKey(k)) b.put(k, c.get(k));
        }
        return b;
    }

    Reply cardList(Store.User u, JsonObject req) {
        String type = str(req, "cardType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.cards) {
            if (type.isEmpty() || type.equals(c.get("cardType"))) list.add(bindCard(c));
        }
        Map<String, Object> r = ok();
        r.put("bindCardDetail", list);
        return Reply.json(r);
    }

    /** The first card bound is the default one; a user without cards has no default pay mode. */
    Reply defaultPayMode(Store.User u) {
        if (u.cards.isEmpty()) return error(CARD_NOT_BOUND, "未设置默认支付方式");
        Map<String, Object> c = u.cards.get(0);
        Map<String, Object> r = ok();
        r.put("payMethod", "Y");
        r.put("cardType", "1".equals(c.get("cardType")) ? "CR" : "DC");
        r.put("bankName", c.get("bankName"));
        r.put("bankCode", c.get("bankCode"));
        r.put("bankCardNo", c.get("cardNo"));
        r.put("cardPhone", c.get("cardPhone"));
        r.put("acctBalance", String.valueOf(balanceOf(u)));
        return Reply.json(r);
    }

    /** No marketing campaign runs here: every card pays the full amount. */
    Reply discount(JsonObject req) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("cardNo", str(req, "accountNo"));
        e.put("discountAmt", "0");
        e.put("payAmt", str(req, "amount"));
        List<Object> l = new ArrayList<>();
        l.add(e);
        Map<String, Object> r = ok();
        r.put("rstList", l);
        return Reply.json(r);
    }

    Reply timestamp() {
        Map<String, Object> r = ok();
        r.put("unixTimestampInMilliseconds", System.currentTimeMillis());
        return Reply.json(r);
    }

    Reply sms(String phone) {
        if (phone.isEmpty()) return error(BAD_REQUEST, "手机号不能为空");
        store.issueSms(phone);
        return Reply.json(ok());
    }

    // ---------------- paying ----------------

    /** 71000059 sends the SMS code (mobileNo) or, with smsCode, pays an order by quick pay. */
    Reply smsOrQuickPay(Store.User u, JsonObject req) {
        if (str(req, "smsCode").isEmpty() && str(req, "orderId").isEmpty()) return sms(str(req, "mobileNo"));
        return pay(u, req);
    }

    /** The PIN arrives encrypted and can't be compared here: an empty one, or a user without a pay password, is refused. */
    static boolean pinGiven(Store.User u, JsonObject req) {
        return u.payPassword != null && !str(req, "personIdData").isEmpty();
    }

    Map<String, String> openOrder(JsonObject req) {
        Map<String, String> o = orders.get(str(req, "orderId"));
        return o == null || "2".equals(o.get("status")) ? null : o;
    }

    Reply prepare(Store.User u, JsonObject req) {
        Map<String, String> o = openOrder(req);
        if (o == null) return error(BAD_REQUEST, "订单不存在或已支付");
        if (!pinGiven(u, req)) return error(WRONG_PAY_PASSWORD, "支付密码错误");
        o.put("status", "1");
        o.put("pAccount", str(req, "pAccount"));
        return Reply.json(ok());
    }

    /**
     * Pays an order with a bound card (pAccount) or the account: the SMS code when one is given, else the PIN
     * (or an earlier prepare) must be right; account pay needs the balance.
     */
    Reply pay(Store.User u, JsonObject req) {
        Map<String, String> o = openOrder(req);
        if (o == null) return error(BAD_REQUEST, "订单不存在或已支付");
        String code = str(req, "smsCode");
        if (code.isEmpty()) code = str(req, "acctAuthCode");
        if (!code.isEmpty()) {
            String phone = str(req, "carderMobileId");
            if (phone.isEmpty()) phone = str(req, "mobileId");
            if (!store.checkSms(phone, code)) return error(WRONG_SMS_CODE, "短信验证码错误");
        } else if (!"1".equals(o.get("status")) && !pinGiven(u, req)) {
            return error(WRONG_PAY_PASSWORD, "支付密码错误");
        }
        String account = str(req, "pAccount");
        long amount = Long.parseLong(o.get("amount"));
        // A bound card in pAccount skips this block, so the order turns paid without any charge,
        // unlike real card pay, which debits the card. A served but unbound card number is
        // refused. An empty or unknown pAccount falls back to the balance; for example, a balance
        // of 500 against an amount of 800 is refused.
        if (bankCard(u, account) == null) {
            if (!account.isEmpty() && bin(account) != null) return error(CARD_NOT_BOUND, "该卡未绑定");
            if (balanceOf(u) < amount) return error(BAD_REQUEST, "账户余额不足");
            u.data.put("balance", balanceOf(u) - amount);
        }
        o.put("status", "2");
        o.put("pAccount", account);
        Map<String, Object> r = ok();
        r.put("orderId", o.get("orderId"));
        r.put("amount", o.get("amount"));
        r.put("pAccount", account);
        r.put("dealDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        List<Map<String, String>> slip = new ArrayList<>();
        Map<String, String> kv = new LinkedHashMap<>();
        kv.put("key", "orderId");
        kv.put("value", o.get("orderId"));
        slip.add(kv);
        r.put("salesSlipDetails", slip);
        return Reply.json(r);
    }

    /** The channel of a second pay from a bound card (pAccount) for amount. */
    Reply channel(Store.User u, JsonObject req) {
        Map<String, Object> c = bankCard(u, str(req, "pAccount"));
        if (c == null) return error(CARD_NOT_BOUND, "该卡未绑定");
        Map<String, Object> r = ok();
        r.put("payChannel", "1".equals(c.get("cardType")) ? "CR" : "DC");
        r.put("pAccount", c.get("cardNo"));
        r.put("cardType", c.get("cardType"));
        r.put("callFlow", "1");
        r.put("requiredFactor", "PIN");
        r.put("optionalFactor", "");
        r.put("billsMID", "898000000000001");
        r.put("billsMercName", "信用卡还款");
        return Reply.json(r);
    }

    // ---------------- no-card pay ----------------

    Reply noCardChannel(JsonObject req) {
        String[] b = bin(str(req, "payCardNo"));
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        Map<String, Object> r = ok();
        r.put("bankCode", b[1]);
        r.put("bankName", b[2]);
        r.put("cardType", b[3]);
        r.put("payChannel", "1".equals(b[3]) ? "CR" : "DC");
        r.put("pAccount", str(req, "payCardNo"));
        r.put("callFlow", "1");
        r.put("requiredFactor", "1".equals(b[3]) ? "SMS|CVN2|EXPIRE" : "SMS");
        r.put("optionalFactor", "");
        r.put("billsMID", str(req, "billsMID"));
        r.put("billsTID", str(req, "billsTID"));
        return Reply.json(r);
    }

    /** Pays an order with a card not bound: the card must be served and the SMS code sent to mobileId right. */
    Reply noCardPay(Store.User u, JsonObject req) {
        Map<String, String> o = openOrder(req);
        if (o == null) return error(BAD_REQUEST, "订单不存在或已支付");
        if (bin(str(req, "pAccount")) == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        String phone = str(req, "carderMobileId");
        if (phone.isEmpty()) phone = str(req, "mobileId");
        if (!store.checkSms(phone, str(req, "smsCode"))) return error(WRONG_SMS_CODE, "短信验证码错误");
        o.put("status", "2");
        o.put("pAccount", str(req, "pAccount"));
        Map<String, Object> r = ok();
        r.put("pAccount", str(req, "pAccount"));
        r.put("billsMID", o.get("billsMID"));
        return Reply.json(r);
    }

    Reply cardInfo(JsonObject req) {
        String[] b = bin(str(req, "bankCard"));
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        Map<String, Object> r = ok();
        r.put("bankCode", b[1]);
        r.put("bankName", b[2]);
        r.put("cardType", b[3]);
        r.put("canVerifyFlag", "1");
        return Reply.json(r);
    }

    /** Supported banks as BankInfo (cardType "0" debit, "1" credit), of one card type when cardType is given. */
    Reply supportBanks(JsonObject req) {
        String cardType = str(req, "cardType");
        List<Map<String, String>> banks = new ArrayList<>();
        for (String[] b : BINS) {
            if (!cardType.isEmpty() && !cardType.equals(b[3])) continue;
            Map<String, String> e = new LinkedHashMap<>();
            e.put("bankCode", b[1]);
            e.put("bankName", b[2]);
            e.put("cardType", b[3]);
            e.put("supported", "1");
            banks.add(e);
        }
        Map<String, Object> r = ok();
        r.put("itemCount", String.valueOf(banks.size()));
        r.put("supportBankDetail", banks);
        r.put("unsupportBankList", new ArrayList<>());
        return Reply.json(r);
    }

    /** Saves the bill / repayment reminder on the user's bound credit card. */
    Reply repayReminder(Store.User u, JsonObject req) {
        Map<String, Object> c = bankCard(u, str(req, "cardNo"));
        if (c == null) return error(CARD_NOT_BOUND, "该卡未绑定");
        for (String k : new String[]{"settleDate", "dueDate", "isSettleDateNotice", "isDueDateNotice", "remindDay", "invoiceAmount"}) {
            if (req.has(k)) c.put(k, str(req, k));
        }
        return Reply.json(ok());
    }

    // ---------------- card history (mobile/storage) ----------------

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> historyOf(Store.User u) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent("cardHistory", k -> new ArrayList<Map<String, Object>>());
    }

    Reply history(Store.User u) {
        Map<String, Object> r = ok();
        r.put("dataList", historyOf(u));
        return Reply.json(r);
    }

    /** dataDetail is the card's JSON; an entry with the same card number is replaced. */
    Reply saveHistory(Store.User u, JsonObject req) {
        JsonObject detail;
        try {
            detail = new com.google.gson.JsonParser().parse(str(req, "dataDetail")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(BAD_REQUEST, "数据格式错误");
        }
        String no = str(detail, "cardNumber");
        if (no.isEmpty()) return error(BAD_REQUEST, "卡号不能为空");
        List<Map<String, Object>> h = historyOf(u);
        h.removeIf(e -> no.equals(((Map<?, ?>) e.get("dataDetail")).get("cardNumber")));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("dataNo", h.size() + 1);
        e.put("dataDetail", new com.google.gson.Gson().fromJson(detail, Map.class));
        h.add(e);
        return Reply.json(ok());
    }
}
