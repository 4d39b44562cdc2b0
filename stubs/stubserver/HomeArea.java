package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the home and service tabs: the weather of a city, the service categories (module
 * list), the enterprise policies (paged, by title and region), the financial supermarket's loan
 * products (paged), the policy audio list, the city's notices, the bus-ride codes (paid once the pay password is
 * checked), the POS near-field orders and the banner's pictures. The notices are state: {@link #notify(String)} adds
 * one, newest first.
 */
public class HomeArea implements Area {
    /** city name -> today's weather: day temperature, day weather, night temperature, night weather */
    private final Map<String, String[]> weather = new LinkedHashMap<>();
    private final JsonArray categories = new JsonArray();
    private final JsonArray policies = new JsonArray();
    private final JsonArray products = new JsonArray();
    private final List<JsonObject> notices = new ArrayList<>();
    /** the policy audio of the "惠企政策" selectors: name, path under the audio host */
    private final JsonArray audios = new JsonArray();
    private static HomeArea instance;
    /** the POS near-field orders placed: billNo -> {userId, mid, tid} */
    private final Map<String, Map<String, String>> merOrders = new java.util.concurrent.ConcurrentHashMap<>();
    /** the merchant and terminal that take near-field pay */
    private static final String POS_MID = "898370000000001", POS_TID = "37000001";
    /** the bus-ride codes given out: qrNo -> {userId, cardNo, orderstatus, amount (fen), checked, payTime} */
    private final Map<String, Map<String, String>> busCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private static final String BANK_KEY = "dybank-sdk-key";

    public HomeArea() {
        weather.put("东营市", new String[]{"26", "晴", "17", "多云"});
        weather.put("济南市", new String[]{"28", "多云", "19", "阴"});
        // pcode: 11 查询, 12 办理, 13 预约, 14 缴费; isElgal 1 = personal, else legal person
        category("5300500000", "便民服务", 11, 1, 1);
        category("5300500000005", "个性推荐", 11, 1, 1);
        category("5300500000018", "东营银行专区", 12, 1, 1);
        category("5300500000020", "企业服务", 12, 0, 1);
        category("5300500000021", "生活缴费", 14, 1, 1);
        category("5300500000099", "已下线服务", 11, 1, 0);
        audio("稳岗补贴政策解读", "/policy/audio/1001.mp3");
        audio("高新技术企业奖励解读", "/policy/audio/1002.mp3");
        audio("研发费用后补助解读", "/policy/audio/1003.mp3");
        product("1", "创业担保贷款", "4.35%", 36, "30.00", "05550100002");
        product("2", "小微企业信用贷", "5.20%", 12, "50.5", "05550100003");
        product("3", "科技成果转化贷", "4.80%", 24, "200", "05550100004");
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("stubs/stubserver/shell/policies.json"), StandardCharsets.UTF_8)) {
            policies.addAll(new JsonParser().parse(in).getAsJsonArray());
        } catch (Exception e) {
            // no policies file: the policy list is empty
        }
        instance = this;
    }

    /** The area the back end loaded, for tests that add a notice. */
    public static HomeArea get() {
        return instance;
    }

    /**
     * A bus's reader takes the ride code: the fare (fen) waits for the rider's pay password
     * (orderstatus 2). False if no such code was given out.
     */
    public boolean busScan(String qrNo, int fareFen) {
        Map<String, String> code = busCodes.get(qrNo);
        if (code == null || !"1".equals(code.get("orderstatus"))) return false;
        code.put("amount", String.valueOf(fareFen));
        code.put("orderstatus", "2");
        return true;
    }

    /** Publishes a notice to the message center. */
    public synchronized void notify(String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(notices.size() + 1));
        n.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        n.addProperty("notifyContent", content);
        notices.add(0, n);
    }

    @Override
    public void register(BackEnd backEnd) {
        Store store = backEnd.store();
        // the industry & commerce platform's login token for the signed-in, real-named user
        backEnd.handle("/gateway/orderplatform/getToken", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (str(req, "phone").isEmpty() || str(req, "certCode").isEmpty()) {
                return Reply.json(answer("1003", "请先完成实名认证", null));
            }
            String token = store.newToken();
            u.data.put("token-" + str(req, "otherMark"), token);
            JsonObject o = answer("0000", "成功", null);
            o.addProperty("token", token);
            return Reply.json(o);
        }));
        // the city bank's SDK entry: the signed-in, real-named user's data for DyBankSecAPI.start,
        // signed (hex SHA-256 of the data with the bank's key)
        backEnd.handle("/gateway/user/dyBankUserInfo", call -> CardsArea.withUser(store, call, (u, req) -> {
            String name = str(req, "userName");
            String certNo = str(req, "certNo");
            if (name.isEmpty() || certNo.isEmpty()) {
                return Reply.json(answer("1003", "请先完成实名认证", null));
            }
            JsonObject reqData = new JsonObject();
            reqData.addProperty("mobileNo", str(req, "mobileNo"));
            reqData.addProperty("certNo", certNo);
            reqData.addProperty("cstName", name);
            JsonObject reqHead = new JsonObject();
            reqHead.addProperty("bkId", "812");
            reqHead.addProperty("platformId", "812SMK0001");
            reqHead.addProperty("user_id", u.userId);
            reqHead.addProperty("timeStamp", new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()));
            JsonObject user = new JsonObject();
            user.add("reqData", reqData);
            user.add("reqHead", reqHead);
            String json = java.util.Base64.getEncoder().encodeToString(user.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("jsonData", json);
            data.addProperty("signagture", sha256Hex(json + BANK_KEY));
            return Reply.json(answer("0000", "成功", data));
        }));
        // the bus-ride code: the default card, a token for the card, the code, its status, the pay
        // password (CardsArea.payPasswordTaken), the app's notice of it and the payment's details
        backEnd.handle("/gateway/account/queryDefaultCard", call -> CardsArea.withUser(store, call, (u, req) -> {
            Object card = u.data.containsKey("bus.defaultCard") ? u.data.get("bus.defaultCard")
                    : u.cards.isEmpty() ? null : u.cards.get(0).get("cardNo");
            if (card == null) {
                return Reply.json(answer("7501", "您还未绑定银行卡", null));
            }
            JsonObject data = new JsonObject();
            data.addProperty("cardNo", String.valueOf(card));
            return Reply.json(answer("0000", "成功", data));
        }));
        backEnd.handle("/gateway/account/getTokenForUmsAddCard", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (CscanbArea.card(u, str(req, "cardNo")) == null) {
                return Reply.json(answer("7502", "银行卡不存在", null));
            }
            String token = store.newToken();
            u.data.put("bus.token." + token, str(req, "cardNo"));
            JsonObject data = new JsonObject();
            data.addProperty("isVaToken", "true");
            data.addProperty("token", token);
            return Reply.json(answer("0000", "成功", data));
        }));
        backEnd.handle("/gateway/qrcodepay/getQrcode", call -> CardsArea.withUser(store, call, (u, req) -> {
            Object cardNo = u.data.get("bus.token." + str(req, "accNo"));
            if (cardNo == null) {
                return Reply.json(answer("7503", "令牌无效", null));
            }
            String qrNo = "6220" + String.format("%015d", Math.abs(new java.util.Random().nextLong()) % 1000000000000000L);
            Map<String, String> code = new java.util.concurrent.ConcurrentHashMap<>();
            code.put("userId", u.userId);
            code.put("cardNo", String.valueOf(cardNo));
            code.put("orderstatus", "1");
            busCodes.put(qrNo, code);
            JsonObject data = new JsonObject();
            data.addProperty("qrNo", qrNo);
            data.addProperty("qrValidTime", "60");
            data.addProperty("respCode", "00");
            return Reply.json(answer("0000", "成功", data));
        }));
        backEnd.handle("/gateway/account/getBusQrCodeStatus", call -> CardsArea.withUser(store, call, (u, req) -> {
            Map<String, String> code = busCodes.get(str(req, "qrCode"));
            if (code == null || !u.userId.equals(code.get("userId"))) {
                return Reply.json(answer("7504", "二维码不存在", null));
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderstatus", code.get("orderstatus"));
            return Reply.json(answer("0000", "成功", data));
        }));
        backEnd.handle("/gateway/account/check-passwd", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (!CardsArea.payPasswordTaken(u, str(req, "passwd"))) {
                return CardsArea.error(CardsArea.WRONG_PAY_PASSWORD, "支付密码错误");
            }
            for (Map<String, String> code : busCodes.values()) {
                if (u.userId.equals(code.get("userId")) && "2".equals(code.get("orderstatus"))) code.put("checked", "1");
            }
            return Reply.json(answer("0000", "成功", null));
        }));
        // the fare of a code whose password was checked is paid on the app's notice (respCode "00"), else it fails
        backEnd.handle("/gateway/qrcodepay/addProcessNotify", call -> CardsArea.withUser(store, call, (u, req) -> {
            Map<String, String> code = busCodes.get(str(req, "qrNo"));
            if (code == null || !u.userId.equals(code.get("userId")) || code.remove("checked") == null) {
                return Reply.json(answer("7504", "二维码不存在或未验密", null));
            }
            boolean paid = "00".equals(str(req, "respCode"));
            code.put("orderstatus", paid ? "6" : "5");
            code.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (paid) LoginArea.addOrder(u, str(req, "qrNo"), code.get("amount"), "公交乘车码");
            return Reply.json(answer("0000", "成功", null));
        }));
        backEnd.handle("/gateway/qrcodepay/getPayInfo", call -> CardsArea.withUser(store, call, (u, req) -> {
            Map<String, String> code = busCodes.get(str(req, "qrNo"));
            if (code == null || !u.userId.equals(code.get("userId")) || !code.containsKey("payTime")) {
                return Reply.json(answer("7504", "交易不存在", null));
            }
            JsonObject data = new JsonObject();
            data.addProperty("merName", "东营公交");
            data.addProperty("txnAmt", code.get("amount"));
            data.addProperty("origTxnAmt", code.get("amount"));
            data.addProperty("couponAmt", "");
            data.addProperty("payTime", code.get("payTime"));
            if ("5".equals(code.get("orderstatus"))) data.addProperty("payFailMsg", "支付失败");
            return Reply.json(answer("0000", "成功", data));
        }));
        // a POS near-field order of the signed-in user at a known merchant's terminal
        backEnd.handle("/gateway/other/placeMerOrder", call -> CardsArea.withUser(store, call, (u, req) -> {
            if (!POS_MID.equals(str(req, "mid")) || !POS_TID.equals(str(req, "tid"))) {
                return Reply.json(answer("8001", "商户或终端不存在", null));
            }
            String billNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", merOrders.size() + 1);
            Map<String, String> order = new LinkedHashMap<>();
            order.put("userId", u.userId);
            order.put("mid", POS_MID);
            order.put("tid", POS_TID);
            merOrders.put(billNo, order);
            JsonObject data = new JsonObject();
            data.addProperty("billNo", billNo);
            data.addProperty("notifyUrl", "https://citycard.example:9443/gateway/other/merOrderNotify");
            return Reply.json(answer("0000", "成功", data));
        }));
        // the home tab's banner pictures, each a plain band of its own colour
        List<String> banners = java.util.Arrays.asList("banner001.png", "banner002.png", "banner003.png", "banner004.png", "dongying_bank.png");
        int[] colours = {0x00897B, 0x2E7D32, 0xEF6C00, 0x6A1B9A, 0xC62828};
        backEnd.handle("cityservice.example", "/img/image/dyzst/", call -> {
            int i = banners.indexOf(call.path.substring(call.path.lastIndexOf('/') + 1));
            return i < 0 ? Reply.status(404, "Not Found") : Reply.bytes(OpenSdkArea.png(240, 100, colours[i]), "image/png");
        });
        backEnd.handle("/gateway/orderplatform/getWeather", call -> {
            String city = str(call.json(), "cityName");
            if (city.isEmpty()) city = "东营市";
            String[] w = weather.get(city);
            if (w == null) {
                return Reply.json(answer("1001", "暂无该城市天气", null));
            }
            JsonObject area = new JsonObject();
            area.addProperty("name", city);
            area.addProperty("cityName", city);
            area.addProperty("provinceName", "山东省");
            area.addProperty("countryName", "中国");
            JsonObject today = new JsonObject();
            today.addProperty("dayTemperature", w[0]);
            today.addProperty("dayWeatherName", w[1]);
            today.addProperty("nightTemperature", w[2]);
            today.addProperty("nightWeatherName", w[3]);
            today.addProperty("dayWindDirectionName", "南风");
            today.addProperty("nightWindDirectionName", "南风");
            today.addProperty("dayWindForceName", "3级");
            today.addProperty("nightWindForceName", "2级");
            JsonObject data = new JsonObject();
            data.addProperty("todayDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            data.add("area", area);
            data.add("today", today);
            return Reply.json(answer("0000", "成功", data));
        });
        backEnd.handle("/gateway/home/getModuleList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", categories);
            return Reply.json(answer("0000", "成功", data));
        });
        backEnd.handle("/gateway/enter/policy/db/queryPolicyPage", call -> {
            JsonObject req = call.json();
            String title = str(req, "title");
            String region = str(req, "regionId");
            JsonArray hits = new JsonArray();
            for (JsonElement e : policies) {
                JsonObject p = e.getAsJsonObject();
                if (!title.isEmpty() && !str(p, "title").contains(title)) continue;
                if (!region.isEmpty() && !region.equals(str(p, "regionId"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", str(p, "id"));
                row.addProperty("policyTitle", str(p, "title"));
                row.addProperty("releaseDate", str(p, "releaseDate"));
                hits.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", hits.size());
            data.add("list", page(hits, intOf(req, "page", 1), intOf(req, "size", 10)));
            return forPages(Reply.json(answer("0000", "成功", data)));
        });
        backEnd.handle("/gateway/enter/policyListen", call -> {
            JsonObject o = answer("0000", "成功", null);
            o.add("data", audios);
            return Reply.json(o);
        });
        backEnd.handle("/gateway/enter/bankShop", call -> {
            JsonObject req = call.json();
            int size = intOf(req, "size", 5);
            if (size <= 0) {
                return Reply.json(answer("1002", "每页条数有误", null));
            }
            JsonObject data = new JsonObject();
            data.add("count", page(products, intOf(req, "page", 1), size));
            return forPages(Reply.json(answer("0000", "成功", data)));
        });
        backEnd.handle("/gateway/account/getNotification", call -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject n : notices) list.add(n);
            }
            JsonObject o = new JsonObject();
            o.addProperty("errCode", "0000");
            o.addProperty("errInfo", "成功");
            o.add("data", list);
            return Reply.json(o);
        });
    }

    private void category(String code, String name, int pcode, int isElgal, int status) {
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("name", name);
        c.addProperty("pcode", pcode);
        c.addProperty("isElgal", isElgal);
        c.addProperty("status", status);
        categories.add(c);
    }

    private void audio(String name, String path) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("ftpurl", path);
        audios.add(a);
    }

    private void product(String id, String name, String rate, int months, String amount, String phone) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("dkcpmc", name);
        p.addProperty("lvqj", rate);
        p.addProperty("kdqx", months);
        p.addProperty("kded", amount);
        p.addProperty("lxdh", phone);
        products.add(p);
    }

    /** The detail pages in the app's assets (file://) read the policy and loan product lists too. */
    private static Reply forPages(Reply r) {
        r.headers.put("Access-Control-Allow-Origin", "*");
        return r;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    private static int intOf(JsonObject o, String key, int dflt) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonObject answer(String code, String info, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errInfo", info);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static String sha256Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
