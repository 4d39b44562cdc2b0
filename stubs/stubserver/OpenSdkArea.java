package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Resource packs of the open SDK, under /bcsres/: the biz list, category (service icons), area and
 * client-update packs (each a zip holding one json data file, the category's also each pack's icon, with a
 * .sign beside it holding the hex SHA-256 of the zip), and the H5 biz packs themselves (/bcsres/biz/&lt;code&gt;.zip). The packs are built
 * from the catalogue below; the biz list carries each local pack's resUrl and resSign, computed from the
 * zip that this area serves.
 */
public class OpenSdkArea implements Area {

    static final String RES_HOST = "https://citycard.example:9443";

    /** H5 biz packs served as zips: code → (file name → content). */
    final Map<String, Map<String, String>> bizFiles = new LinkedHashMap<>();

    /** Names and needLogin of the packs added for the home and service tabs (part home) and the card bag. */
    final Map<String, String[]> homePacks = new LinkedHashMap<>();

    /** The newest client version offered by the client-update pack; null offers none. */
    public volatile String latestClientVersion = "3.0.6";

    public OpenSdkArea() {
        Map<String, String> advice = new LinkedHashMap<>();
        advice.put("index.html", "<html><head><title>意见详情</title></head><body>"
                + "<div id=\"advice\"></div><script src=\"app.js\"></script></body></html>");
        advice.put("app.js", "window.umsCallback=function(id,r){document.getElementById('advice').innerText=JSON.stringify(r);};"
                + "UmsApi.callNative(JSON.stringify({info:{type:2051,callbackId:'1'},data:{uri:'advice/detail',data:{}}}));");
        bizFiles.put("BIZ-LOCAL-ADVICE_DETAIL", advice);
        Map<String, String> bus = new LinkedHashMap<>();
        bus.put("index.html", "<html><body><h1>公交查询</h1></body></html>");
        bizFiles.put("BIZ-LOCAL-BUS", bus);
        // the home and service tabs' packs (part home): code, name, needLogin; the native ones
        // (bus code, living payment, e-social-security card, city bank, scan…) open native screens
        homePack("BIZ-NATIONAL-WEATHER-FORECAST", "天气预报", "0");
        homePack("BIZ-NATIONAL-SCAN", "扫一扫", "0");
        homePack("BIZ-NATIONAL-BUS", "乘车码", "1");
        homePack("BIZ-NATIONAL-POS", "银联支付", "1");
        homePack("BIZ-REMOTE-WEB-HOLLO-BIKE", "哈啰单车", "1");
        homePacks.get("BIZ-REMOTE-WEB-HOLLO-BIKE")[1] = "1\\\",\\\"url\\\":\\\"https://hellobike.example/h5/index.html";
        homePack("BIZ-LOCAL-SD_DY-GSPT", "工商服务", "1");
        // its params also carry the platform's login page (url), after needLogin
        homePacks.get("BIZ-LOCAL-SD_DY-GSPT")[1] = "1\\\",\\\"url\\\":\\\"https://gspt.example/mobile/index.html";
        homePack("BIZ-LOCAL-SD_DY-SHJF", "生活缴费", "1");
        homePack("BIZ-LOCAL-SD_DY-ZLSJF", "缴费", "1");
        homePack("BIZ_NATIVE_ESSC", "电子社保卡", "1");
        homePack("BIZ_LOCAL_ZXYH", "手机银行", "1");
        homePack("BIZ-LOCAL-SD_DY-SBFW", "社保服务", "1");
        homePack("BIZ-LOCAL-SD_DY-GJJ", "公积金", "1");
        homePack("BIZ-LOCAL-SD_DY-SSGJ", "实时公交", "0");
        homePack("BIZ-LOCAL-SD_DY-GZCX", "工资查询", "1");
        homePack("BIZ-LOCAL-SD_DY-SBXX", "社保信息", "1");
        homePack("BIZ-LOCAL-SD-DY-BM-DZZZ", "电子证照", "1");
        homePack("BIZ-LOCAL-SD-DY-BM-SBQYZM", "社保权益证明", "1");
        homePack("BIZ-LOCAL-SD-DY-HQ-HQZC", "惠企政策", "0");
        homePack("BIZ-LOCAL-SD-DY-DYYH_YHZQ", "银行专区", "0");
        homePack("HQ-JRCS", "金融超市", "0");
        homePack("CSJD", "随手拍", "0");
        // the card bag's packs: the service of each kind of card, opened with the card's parameters
        homePack("SD-DONGYING-PRO", "物业缴费", "1");
        homePack("SD-DONGYING-WATER", "水费缴费", "1");
        homePack("BIZ-NATIONAL-H5-TSG", "图书借阅", "1");
        homePack("BIZ-LOCAL-SD_DY-BIKE", "公共自行车", "1");
        homePack("BIZ-LOCAL-SD_DY-WJW", "医院就诊", "1");
        homePack("BIZ-NATIONAL-TRAFFIC", "交通违法处理", "1");
        homePack("BIZ-LOCAL-SD_DY-JGST", "机关食堂", "1");
        homePack("BIZ-LOCAL-SD_DY-GDJF", "广电缴费", "1");
        homePack("BIZ-LOCAL-SD_DY-JYJF", "教育缴费", "1");
    }

    private void homePack(String code, String name, String needLogin) {
        Map<String, String> page = new LinkedHashMap<>();
        page.put("index.html", "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
        bizFiles.put(code, page);
        homePacks.put(code, new String[]{name, needLogin});
    }

    @Override
    public void register(BackEnd backEnd) {
        backEnd.handle("/bcsres/biz/", this::bizPack);
        backEnd.handle("/bcsres/bizlist/release/", this::listPack);
        backEnd.handle("/bcsres/client/", this::clientApk);
        backEnd.handle("/api-portal-phone/v1/session/handshake", this::handshake);
        backEnd.handle("/openplatform/v1/session/handshake", this::handshake);
        backEnd.handle("/gateway/enter/getTokenThird", this::getTokenThird);
        backEnd.handle("/gateway/enter/verifyTokenThird", this::verifyTokenThird);
    }

    /** Tokens given to third-party H5 services: token → {otherMark, userId}. */
    final Map<String, String[]> thirdTokens = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A token for the H5 service named by otherMark, for the signed-in user (DY-Session-ID) whose phone,
     * name and ID number the request carries; the token is the answer's data.
     */
    Reply getTokenThird(Call call) {
        Store.User u = BackEnd.get().store().session(call.header("DY-Session-ID"));
        com.google.gson.JsonObject req = call.json();
        if (u == null) {
            return Reply.json(answer("1001", "用户未登录", null));
        }
        String otherMark = str(req, "otherMark");
        if (otherMark.isEmpty()) {
            return Reply.json(answer("1003", "第三方标识不能为空", null));
        }
        if (!str(req, "phone").equals(u.phone) || (u.idCard != null && !str(req, "certCode").equals(u.idCard))) {
            return Reply.json(answer("1004", "用户信息不一致", null));
        }
        String token = BackEnd.get().store().newToken();
        thirdTokens.put(token, new String[]{otherMark, u.userId});
        return Reply.json(answer("0000", "成功", token));
    }

    /** Checks a token given by getTokenThird to the same H5 service; the answer's data is the user's phone. */
    Reply verifyTokenThird(Call call) {
        com.google.gson.JsonObject req = call.json();
        String[] issued = thirdTokens.get(str(req, "token"));
        if (issued == null || !issued[0].equals(str(req, "otherMark"))) {
            return Reply.json(answer("1005", "token无效", null));
        }
        Store.User u = BackEnd.get().store().userById(issued[1]);
        return Reply.json(answer("0000", "成功", u == null ? null : u.phone));
    }

    private static com.google.gson.JsonObject answer(String code, String info, String data) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errInfo", info);
        if (data != null) {
            o.addProperty("data", data);
        }
        return o;
    }

    private static String str(com.google.gson.JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * The open platform's handshake: its body (with the client's key seed) is encrypted with the
     * platform's RSA public key that the app carries (bcs.open.pk_mod/pk_exp). The private half of that
     * key is not here, so the seed can't be read and no session can be opened: the handshake is refused,
     * and every UMS function-code request (UmsConnection, DyUmsConnection) stops at it.
     */
    Reply handshake(Call call) {
        Reply reply = Reply.json(answer("4001", "无法建立安全连接: 握手报文无法解密", null));
        reply.status = 400;
        reply.reason = "Bad Request";
        return reply;
    }

    /** The client's install package offered by the client-update pack; a "Range: bytes=N-" request gets the rest from N. */
    Reply clientApk(Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (latestClientVersion == null || !name.equals("dysmk-" + latestClientVersion + ".apk")) {
            return Reply.status(404, "Not Found");
        }
        byte[] apk = clientApkBytes(latestClientVersion);
        String range = call.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return Reply.bytes(apk, "application/vnd.android.package-archive");
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from > apk.length) {
            return Reply.status(416, "Range Not Satisfiable");
        }
        Reply reply = Reply.bytes(java.util.Arrays.copyOfRange(apk, from, apk.length), "application/vnd.android.package-archive");
        reply.status = 206;
        reply.reason = "Partial Content";
        return reply;
    }

    /** A package of 64 KiB made from the version, so that each version has its own bytes. */
    public static byte[] clientApkBytes(String version) throws Exception {
        byte[] apk = new byte[64 * 1024];
        byte[] seed = MessageDigest.getInstance("SHA-256").digest(version.getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return apk;
    }

    Reply bizPack(Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!name.endsWith(".zip") || !bizFiles.containsKey(name.substring(0, name.length() - 4))) {
            return Reply.status(404, "Not Found");
        }
        return Reply.bytes(bizZip(name.substring(0, name.length() - 4)), "application/zip");
    }

    Reply listPack(Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return Reply.status(404, "Not Found");
        }
        String base = name.substring(0, dot);
        String json;
        switch (base) {
            case "bizlist":
                json = bizListJson();
                break;
            case "category":
                json = categoryJson();
                break;
            case "area":
                json = areaJson();
                break;
            case "clientUpdate":
                if (latestClientVersion == null) {
                    return Reply.status(404, "Not Found");
                }
                json = "{\"max\":{\"clientVersion\":\"" + latestClientVersion + "\",\"description\":\"修复已知问题\","
                        + "\"downloadUrl\":\"" + RES_HOST + "/bcsres/client/dysmk-" + latestClientVersion + ".apk\"}}";
                break;
            default:
                return Reply.status(404, "Not Found");
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put(base + ".json", json.getBytes(StandardCharsets.UTF_8));
        // each pack's icon that the category list names, a square of its own colour
        Matcher icon = Pattern.compile("icons/[^\"]+\\.png").matcher(json);
        while (icon.find()) {
            if (!files.containsKey(icon.group())) {
                files.put(icon.group(), png(48, 48, Color.HSBtoRGB(files.size() * 0.618f % 1, 0.6f, 0.85f)));
            }
        }
        byte[] zip = zip(files);
        if (name.endsWith(".sign")) {
            return Reply.bytes(sha256Hex(zip).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        if (name.endsWith(".zip")) {
            return Reply.bytes(zip, "application/zip");
        }
        return Reply.status(404, "Not Found");
    }

    String bizListJson() throws Exception {
        StringBuilder sb = new StringBuilder("{\"bizList\":[");
        for (String code : bizFiles.keySet()) {
            sb.append("{\"code\":\"").append(code).append("\",\"name\":\"").append(homePacks.containsKey(code) ? homePacks.get(code)[0] : code.equals("BIZ-LOCAL-BUS") ? "公交查询" : "意见详情")
                    .append("\",\"appId\":\"").append(code.toLowerCase()).append("\",\"type\":\"local\",\"status\":\"NORMAL\",\"apiLevel\":1,")
                    .append("\"openUrl\":\"index.html\",\"resUrl\":\"").append(RES_HOST).append("/bcsres/biz/").append(code)
                    .append(".zip\",\"resSign\":\"").append(sha256Hex(bizZip(code)))
                    .append("\",\"params\":\"{").append(checks(code)).append("}\"},");
        }
        sb.append("{\"code\":\"BIZ-REMOTE-NEWS\",\"name\":\"城市资讯\",\"appId\":\"news\",\"type\":\"web\",\"status\":\"NORMAL\","
                + "\"apiLevel\":1,\"openUrl\":\"" + RES_HOST + "/h5/news/index.html\",\"params\":\"{\\\"needLogin\\\":\\\"0\\\"}\"}");
        return sb.append("]}").toString();
    }

    /** The checks of a pack that its params carry (needLogin, isFullscreen), in the biz list and the categories alike. */
    String checks(String code) {
        return "\\\"needLogin\\\":\\\"" + (homePacks.containsKey(code) ? homePacks.get(code)[1] : "0") + "\\\",\\\"isFullscreen\\\":false";
    }

    String categoryJson() {
        return "{\"categories\":[{\"code\":\"5300500000\",\"packs\":["
                + "{\"code\":\"BIZ-LOCAL-BUS\",\"name\":\"公交查询\",\"tip\":\"实时公交\",\"icon\":\"icons/BIZ-LOCAL-BUS.png\"},"
                + "{\"code\":\"BIZ-REMOTE-NEWS\",\"name\":\"城市资讯\",\"tip\":\"\",\"icon\":\"icons/BIZ-REMOTE-NEWS.png\"}]}"
                // the home and service tabs' categories (part home): recommended, government,
                // public, other services and the city bank's zone
                + homeCategory("5300500000005", "BIZ-LOCAL-SD_DY-SBFW:社保服务", "BIZ-LOCAL-SD_DY-GJJ:公积金",
                "BIZ-LOCAL-SD_DY-SSGJ:实时公交", "BIZ-LOCAL-SD_DY-GZCX:工资查询", "BIZ-NATIONAL-WEATHER-FORECAST:天气预报")
                + homeCategory("5300500000006", "BIZ-LOCAL-SD-DY-BM-DZZZ:电子证照", "BIZ-LOCAL-SD-DY-BM-SBQYZM:社保权益证明",
                "BIZ-LOCAL-SD_DY-GSPT:工商服务")
                + homeCategory("5300500000007", "BIZ-NATIONAL-BUS:乘车码", "BIZ-LOCAL-SD_DY-SHJF:生活缴费",
                "BIZ-REMOTE-WEB-HOLLO-BIKE:哈啰单车")
                + homeCategory("5300500000008", "BIZ-NATIONAL-SCAN:扫一扫", "BIZ_NATIVE_ESSC:电子社保卡")
                + homeCategory("5300500000018", "BIZ_LOCAL_ZXYH:手机银行", "BIZ-LOCAL-SD-DY-DYYH_YHZQ:银行专区")
                // the legal person's services (办理) and the living payments (缴费): each pack of the category's kind
                + homeCategory("5300500000020", 2, "BIZ-LOCAL-SD_DY-GSPT:工商服务", "BIZ-LOCAL-SD-DY-HQ-HQZC:惠企政策", "HQ-JRCS:金融超市")
                + homeCategory("5300500000021", 4, "BIZ-LOCAL-SD_DY-SHJF:生活缴费", "BIZ-LOCAL-SD_DY-ZLSJF:缴费")
                + "]}";
    }

    private String homeCategory(String code, String... packs) {
        return homeCategory(code, 0, packs);
    }

    /** A category's packs ("code:name"), each sorted (bizSort) by its place, or by the kind given (pcode's last digit). */
    private String homeCategory(String code, int kind, String... packs) {
        StringBuilder sb = new StringBuilder(",{\"code\":\"").append(code).append("\",\"packs\":[");
        for (int i = 0; i < packs.length; i++) {
            String[] p = packs[i].split(":");
            sb.append(i == 0 ? "" : ",").append("{\"code\":\"").append(p[0]).append("\",\"name\":\"").append(p[1])
                    .append("\",\"tip\":\"\",\"icon\":\"icons/").append(p[0]).append(".png\",\"params\":\"{\\\"bizSort\\\":\\\"").append(kind > 0 ? kind : i + 1)
                    .append("0\\\",").append(checks(p[0])).append("}\"}");
        }
        return sb.append("]}").toString();
    }

    static String areaJson() {
        return "{\"areas\":[{\"areaCode\":\"370000\",\"areaName\":\"山东省\",\"areaType\":\"province\"},"
                + "{\"areaCode\":\"370500\",\"areaName\":\"东营市\",\"areaType\":\"city\",\"parentCode\":\"370000\"},"
                + "{\"areaCode\":\"370502\",\"areaName\":\"东营区\",\"areaType\":\"district\",\"parentCode\":\"370500\"}]}";
    }

    byte[] bizZip(String code) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : bizFiles.get(code).entrySet()) {
            files.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
        }
        return zip(files);
    }

    /** A plain picture: w×h pixels of one colour (rgb). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A zip with fixed entry times, so that the same files always give the same bytes (and sign). */
    static byte[] zip(Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0L);
                zos.putNextEntry(entry);
                zos.write(e.getValue());
                zos.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    static String sha256Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
