package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.CardsArea.*;

/**
 * C-scan-B (the user scans a merchant's UnionPay QR code, https://qr.95516.com/…/&lt;merchant code&gt;) on the
 * JSON gateway: query/orderInfo opens a transaction (txnNo) for the merchant, check-pay pays it with one of the
 * user's bound cards (once: a refused one is used up as well), query/payInfo answers its result. A debit card is
 * booked at once; a credit card's issuer answers later, so check-pay says 9003 (in progress) and the result is read with query/payInfo.
 */
class CardsScanPay {

    static final String IN_PROGRESS = "9003";
    static final String BAD_QR_CODE = "3001";
    static final String TXN_USED = "3002";
    static final String TXN_UNKNOWN = "3003";

    /** Merchants with a static UnionPay code: code, name, merchant id, terminal, MCC. */
    static final String[][] MERCHANTS = {
            {"62229400", "东营便利店", "898370554110001", "37050001", "5411"},
            {"62229401", "东营市民餐厅", "898370558120002", "37050002", "5812"},
    };

    private final Store store;
    private final Map<String, Map<String, String>> txns = new ConcurrentHashMap<>();
    private static final AtomicLong txnIds = new AtomicLong(1);

    CardsScanPay(Store store) {
        this.store = store;
    }

    void register(BackEnd b) {
        b.handle("/gateway/qrcodepay/query/orderInfo", call -> withUser(store, call, (u, req) -> openTxn(u, req)));
        b.handle("/gateway/qrcodepay/check-pay", call -> withUser(store, call, this::pay));
        b.handle("/gateway/qrcodepay/query/payInfo", call -> withUser(store, call, this::payInfo));
    }

    static String[] merchant(String qrCode) {
        if (!qrCode.startsWith("https://qr.95516.com/")) return null;
        String code = qrCode.substring(qrCode.lastIndexOf('/') + 1);
        for (String[] m : MERCHANTS) if (m[0].equals(code)) return m;
        return null;
    }

    Reply openTxn(Store.User u, JsonObject req) {
        String[] m = merchant(str(req, "qrCode"));
        if (m == null) return error(BAD_QR_CODE, "无效的二维码");
        Map<String, String> t = new LinkedHashMap<>();
        t.put("txnNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", txnIds.getAndIncrement()));
        t.put("userId", u.userId);
        t.put("merName", m[1]);
        t.put("merId", m[2]);
        t.put("status", "0");
        txns.put(t.get("txnNo"), t);
        Map<String, Object> payee = new LinkedHashMap<>();
        payee.put("name", m[1]);
        payee.put("id", m[2]);
        payee.put("termId", m[3]);
        payee.put("merCatCode", m[4]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("txnNo", t.get("txnNo"));
        data.put("txnAmt", "");   // a static code: the payer types the amount
        data.put("currencyCode", "156");
        data.put("payeeInfo", payee);
        return data(data);
    }

    /** Pays the open transaction with a bound card; a transaction is paid once (a new one comes from the code). */
    Reply pay(Store.User u, JsonObject req) {
        Map<String, String> t = txns.get(str(req, "txnNo"));
        if (t == null || !u.userId.equals(t.get("userId"))) return error(TXN_UNKNOWN, "交易不存在");
        synchronized (t) {
            if (!"0".equals(t.get("status"))) return error(TXN_USED, "该交易已使用，请重新扫码");
            // a refused payment uses the transaction up too: the payer asks the code for a new one
            t.put("status", "9");
            if (!t.get("merId").equals(str(req, "id"))) return error(BAD_REQUEST, "收款方信息不符");
            if (num(req, "txnAmt", 0) <= 0) return error(BAD_REQUEST, "交易金额不正确");
            if (bankCard(u, str(req, "accNo")) == null) return error(CARD_NOT_BOUND, "该卡未绑定");
            if (!payPasswordTaken(u, str(req, "passwd"))) return error(WRONG_PAY_PASSWORD, "支付密码错误");
            t.put("status", "1");
            t.put("txnAmt", str(req, "txnAmt"));
            t.put("accNo", str(req, "accNo"));
            t.put("payTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            LoginArea.addOrder(u, t.get("txnNo"), t.get("txnAmt"), t.get("merName"));
            if ("02".equals(str(req, "cardAttr"))) return error(IN_PROGRESS, "交易处理中");
            return payData(t);
        }
    }

    Reply payInfo(Store.User u, JsonObject req) {
        Map<String, String> t = txns.get(str(req, "txnNo"));
        if (t == null || !u.userId.equals(t.get("userId"))) return error(TXN_UNKNOWN, "交易不存在");
        if (!"1".equals(t.get("status"))) return error(TXN_UNKNOWN, "交易未支付");
        return payData(t);
    }

    static Reply payData(Map<String, String> t) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merName", t.get("merName"));
        data.put("txnAmt", t.get("txnAmt"));
        data.put("origTxnAmt", t.get("txnAmt"));
        data.put("couponAmt", "0");
        data.put("couponDesc", "");
        data.put("payTime", t.get("payTime"));
        return data(data);
    }
}
