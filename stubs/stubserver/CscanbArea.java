package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Scan-pay and the pay libraries (com/chinaums/cscanb, com/galdara): the bound cards of a user
 * (Store.User.cards), card binding with an SMS code, quick pay (of a positive amount) and order pay checked against the
 * user's pay password, unbinding, the orders behind QR codes (Store data "cscanb.qrOrders":
 * qrCode -> {txnNo, txnAmt, merName, merId}), the payments made (Store data "cscanb.payments"; each
 * is an order of the user too), and the PIN cipher-text exchange.
 * A PIN arrives either as the keyboard's digits or as the RSA-encrypted ISO PIN block (hex) under
 * the public key of galdara's EncryptConstantDefine.PARA_N_CER_DY; the PAN of the block is the
 * user's account number (user data "accountNo", or the request's acctNo).
 */
public class CscanbArea implements Area {
    static final String PRIVATE_KEY =
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMCXVjtEuG2/qSjPVcGcCnS0dfSep98Tv6xBaV/NjSteGR0K"
            + "29MPF5ruhzPX+lHQNT9us1Lg1gpvgIyADyUeqE1gwEMQN5Ut/nAALGwk+C2+IeJzV7AOV2A59fCek+5HBdxmqT1MyCMAkj0R"
            + "rhv4TyFNDaqdORGRaWntUKT7CGTPAgMBAAECgYB+xuBv0XPqYuEyyRE1isdjPavsJEhzU2e4N7Lq6r+EDcRQVuaPz/6E8YG0"
            + "wfa4xmtW30NSSkj7w5yGYIIXuE+mwp/QfgpEtWzlNTY0eaBnujNVtoRct/wY30nVSHqRoVqGnh3AWDjiCmeW0WRcL7X62ku0"
            + "oJMJaWRSLN3fMBLEOQJBAPIBu6xQsS/C3d+dtrCY5cWhsysZavpUALR9jT1GyfV4Fnu76cz7H6oCLencaF7Y1YTN+bfe+JNA"
            + "H0uQ6Ar9650CQQDLuiMSBQfxehUB7G1DHVD8oWRc7EKYf1eAkIfHDxhSBxCbAuNAUrqaX4L21Snhzw3MtTcFaNmGnCc3Z6oy"
            + "xPRbAkA6+6snG1+kGWWES+cr8YgG/Bs0BPTq4DBvzS3wYmF0v3kTXUBlokscX32bQwn5G/YmcSFM7D4/fWBjRYUYsLyNAkEA"
            + "tYNfcdOnsx+5jeAvrWd2W9AUErKx1xtGRBcB0nqBibwfsGzPOuU6uwY0MmXUDguj2OrwXdKAVO3WBwhG3TscFwJAIFhq/TGm"
            + "dGAoI0tQoBz1u4pErdNOJv7qItCKan8FRZJbeml0TJ/dp5djAxXF4ur7hDVnT2vs1mgsGvlsFrXBDQ==";
    static final Map<String, String[]> BANKS_BY_BIN = new LinkedHashMap<>();

    static {
        // card-number prefix -> bank code, bank name, card type ("0" debit, "1" credit)
        BANKS_BY_BIN.put("622202", new String[]{"0102", "工商银行", "0"});
        BANKS_BY_BIN.put("621700", new String[]{"0105", "建设银行", "0"});
        BANKS_BY_BIN.put("622848", new String[]{"0103", "农业银行", "0"});
        BANKS_BY_BIN.put("625807", new String[]{"0308", "招商银行", "1"});
    }

    @Override
    public void register(BackEnd backEnd) {
        String gw = "/gateway";
        backEnd.handle("citycard.example", gw + "/account/bankCards/query/local", this::cardList);
        backEnd.handle("citycard.example", gw + "/account/bankCard/supply-check", this::supplyCheck);
        backEnd.handle("citycard.example", gw + "/account/bankCards/support", this::supportBanks);
        backEnd.handle("citycard.example", gw + "/account/quick-sign-authCode", c -> sendSms(c, "mobileNo"));
        backEnd.handle("citycard.example", gw + "/account/quick-sign-bindCard", this::bindCard);
        backEnd.handle("citycard.example", gw + "/account/acnt-sys/quick-pay", this::quickPay);
        backEnd.handle("citycard.example", gw + "/umsshop/getauthcode", c -> sendSms(c, "mobileNo"));
        backEnd.handle("citycard.example", gw + "/umsshop/payorder", this::payOrder);
        backEnd.handle("citycard.example", gw + "/umsshop/trans", this::trans);
        backEnd.handle("citycard.example", gw + "/scanpay/query/orderInfo", this::qrOrder);
        backEnd.handle("citycard.example", gw + "/order/pubp/netPayOrder", this::netPayOrder);
        backEnd.handle("citycard.example", gw + "/order/pubp/query", this::netPayQuery);
        backEnd.handle("citycard.example", gw + "/card-mgr/cipher-text-exchange", this::cipherExchange);
    }

    static Store store() {
        return BackEnd.get().store();
    }

    public static Map<String, Map<String, String>> qrOrders() {
        return store().data("cscanb.qrOrders", ConcurrentHashMap::new);
    }

    public static List<Map<String, String>> payments() {
        return store().data("cscanb.payments", () -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    static Map<String, String> netOrders() {
        return store().data("cscanb.netOrders", ConcurrentHashMap::new);
    }

    static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", "0000");
        m.put("errInfo", "成功");
        if (data != null) m.put("data", data);
        return Reply.json(m);
    }

    static Reply error(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", code);
        m.put("errInfo", msg);
        return Reply.json(m);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Store.User user(JsonObject req) {
        String userId = str(req, "userId");
        return userId == null ? null : store().userById(userId);
    }

    static Map<String, Object> card(Store.User u, String cardNo) {
        synchronized (u.cards) {
            for (Map<String, Object> c : u.cards) {
                if (cardNo != null && cardNo.equals(c.get("cardNo"))) return c;
            }
        }
        return null;
    }

    /** The PIN the request carries (digits, or the RSA PIN block), checked against the pay password. */
    static boolean pinMatches(Store.User u, String passwd, String acctNo) {
        if (u.payPassword == null || passwd == null) return false;
        if (passwd.matches("\\d{4,12}")) return passwd.equals(u.payPassword);
        String pin = decryptPin(passwd, acctNo != null ? acctNo : (String) u.data.get("accountNo"));
        return u.payPassword.equals(pin);
    }

    static String decryptPin(String hex, String account) {
        try {
            byte[] block = rsaDecrypt(hex);
            String pan = account == null || account.length() < 13 ? ""
                    : account.substring(account.length() - 13, account.length() - 1);
            String panHex = "0000000000000000".substring(pan.length()) + pan;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                int b = (block[i] & 0xFF) ^ Integer.parseInt(panHex.substring(i * 2, i * 2 + 2), 16);
                sb.append(String.format("%02X", b));
            }
            int len = Integer.parseInt(sb.substring(0, 2));
            return sb.substring(2, 2 + len);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] rsaDecrypt(String hex) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return cipher.doFinal(data);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    Reply cardList(Call call) {
        Store.User u = user(call.json());
        if (u == null) return error("7700", "登录状态失效");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (u.cards) {
            list.addAll(u.cards);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("list", list);
        return ok(data);
    }

    Reply supplyCheck(Call call) {
        String cardNo = str(call.json(), "cardNo");
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) return error("2001", "银行卡号格式错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardNo", cardNo);
        String[] bank = cardNo.length() >= 6 ? BANKS_BY_BIN.get(cardNo.substring(0, 6)) : null;
        data.put("canSupt", bank != null);
        if (bank != null) {
            data.put("bankCode", bank[0]);
            data.put("bankName", bank[1]);
            data.put("cardType", bank[2]);
            data.put("supportCardType", "2");
            data.put("canVerifyFlag", "1");
            data.put("signType", "01");
        }
        return ok(data);
    }

    Reply supportBanks(Call call) {
        List<Map<String, String>> banks = new ArrayList<>();
        for (String[] bank : BANKS_BY_BIN.values()) {
            Map<String, String> b = new LinkedHashMap<>();
            b.put("bankCode", bank[0]);
            b.put("bankName", bank[1]);
            b.put("suptCardType", bank[2].equals("1") ? "2" : "1");
            banks.add(b);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemCount", String.valueOf(banks.size()));
        data.put("supportBankDetail", banks);
        return ok(data);
    }

    Reply sendSms(Call call, String phoneKey) {
        JsonObject req = call.json();
        // the city app's own screens (real-name, binding) send the same path with their session instead of userId
        if (user(req) == null && store().session(call.header("DY-Session-ID")) == null) return error("7700", "登录状态失效");
        String phone = str(req, phoneKey);
        if (phone == null || !phone.matches("1\\d{10}")) return error("2002", "手机号格式错误");
        store().issueSms(phone);
        return ok(null);
    }

    Reply bindCard(Call call) {
        JsonObject req = call.json();
        Store.User u = user(req);
        if (u == null) return error("7700", "登录状态失效");
        String cardNo = str(req, "cardNo");
        if (!store().checkSms(str(req, "cardPhone"), str(req, "authCode"))) return error("7706", "验证码错误");
        if (card(u, cardNo) != null) return error("2003", "该卡已绑定");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNo", cardNo);
        card.put("bankCode", str(req, "bankCode"));
        card.put("bankName", str(req, "bankName"));
        card.put("cardType", str(req, "cardType"));
        card.put("cardPhone", str(req, "cardPhone"));
        card.put("bindDate", now().substring(0, 8));
        synchronized (u.cards) {
            card.put("cardOrder", u.cards.size() + 1);
            u.cards.add(card);
        }
        return ok(null);
    }

    Reply quickPay(Call call) {
        JsonObject req = call.json();
        Store.User u = user(req);
        if (u == null) return error("7700", "登录状态失效");
        if (!String.valueOf(str(req, "transAmt")).matches("0*[1-9]\\d*")) return error("2006", "交易金额有误");
        if (card(u, str(req, "cardNo")) == null) return error("5012", "该卡未签约");
        if (!pinMatches(u, str(req, "passwd"), null)) return error("7705", "支付密码错误");
        String reqId = store().newToken().substring(0, 16);
        recordPayment(u, str(req, "mrchOrderNo"), str(req, "transAmt"), str(req, "mrchName"), str(req, "cardNo"), reqId);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("transReqId", reqId);
        data.put("srcSettleDate", now().substring(0, 8));
        return ok(data);
    }

    Reply payOrder(Call call) {
        JsonObject req = call.json();
        Store.User u = user(req);
        if (u == null) return error("7700", "登录状态失效");
        if (!store().checkSms(str(req, "mobileNo"), str(req, "authCode"))) return error("7706", "验证码错误");
        if (!pinMatches(u, str(req, "passwd"), str(req, "acctNo"))) return error("7705", "支付密码错误");
        if ("1".equals(str(req, "saleType")) && card(u, str(req, "cardNo")) == null) return error("5012", "该卡未签约");
        recordPayment(u, str(req, "orderNo"), null, null, str(req, "cardNo"), store().newToken().substring(0, 16));
        return ok(null);
    }

    Reply trans(Call call) {
        JsonObject req = call.json();
        Store.User u = user(req);
        if (u == null) return error("7700", "登录状态失效");
        String transCode = str(req, "transCode");
        if (!"201050".equals(transCode)) return error("9999", "不支持的交易");
        Map<String, Object> card = card(u, str(req, "cardNo"));
        if (card == null) return error("2004", "该卡未绑定");
        if (!pinMatches(u, str(req, "passwd"), str(req, "acctNo"))) return error("7705", "支付密码错误");
        synchronized (u.cards) {
            u.cards.remove(card);
        }
        return ok(null);
    }

    Reply qrOrder(Call call) {
        Map<String, String> order = qrOrders().get(String.valueOf(str(call.json(), "qrCode")));
        if (order == null) return error("3001", "二维码无效");
        if ("1".equals(order.get("paid"))) return error("3002", "订单已支付");
        return ok(order);
    }

    Reply netPayOrder(Call call) {
        JsonObject req = call.json();
        if (user(req) == null) return error("7700", "登录状态失效");
        String billNo = str(req, "billNo");
        if (billNo == null) return error("2005", "订单号为空");
        netOrders().put(billNo, "0");
        Map<String, String> appPayRequest = new LinkedHashMap<>();
        appPayRequest.put("qrCode", "https://qr.pay-gateway.example/pay?billNo=" + billNo);
        appPayRequest.put("tn", store().newToken().substring(0, 21));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", "0000");
        m.put("appPayRequest", appPayRequest);
        return Reply.json(m);
    }

    Reply netPayQuery(Call call) {
        JsonObject req = call.json();
        if (user(req) == null) return error("7700", "登录状态失效");
        String status = netOrders().get(String.valueOf(str(req, "merOrderId")));
        if (status == null) return error("3003", "订单不存在");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("merOrderId", str(req, "merOrderId"));
        data.put("status", status);
        return ok(data);
    }

    Reply cipherExchange(Call call) {
        JsonObject req = call.json();
        Store.User u = store().user(str(req, "userName"));
        if (u == null) return error("7700", "登录状态失效");
        String pin = decryptPin(String.valueOf(str(req, "cipherText")), str(req, "cardNo"));
        if (pin == null) return error("4001", "密文解析失败");
        Map<String, String> data = new LinkedHashMap<>();
        // the PIN under the session's own key: a fresh token the server keeps for this PIN
        String cipherText2 = store().newToken();
        store().<Map<String, String>>data("cscanb.pinTokens", ConcurrentHashMap::new).put(cipherText2, pin);
        data.put("cipherText2", cipherText2);
        return ok(data);
    }

    /** Keeps the payment and adds it to the user's orders; a QR order it pays gives the merchant (and an amount the request lacks). */
    static void recordPayment(Store.User u, String orderNo, String amount, String merchant, String cardNo, String reqId) {
        for (Iterator<Map<String, String>> it = qrOrders().values().iterator(); it.hasNext(); ) {
            Map<String, String> order = it.next();
            if (orderNo != null && orderNo.equals(order.get("txnNo"))) {
                order.put("paid", "1");
                merchant = order.get("merName");
                if (amount == null) amount = order.get("txnAmt");
            }
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("userId", u.userId);
        p.put("orderNo", orderNo);
        p.put("amount", amount);
        p.put("cardNo", cardNo);
        p.put("transReqId", reqId);
        p.put("time", now());
        payments().add(p);
        LoginArea.addOrder(u, orderNo, amount, merchant);
    }
}
