package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Requests of the app shell: the legal person's unread policy count (from the policies in
 * shell/policies.json and the ones each legal user has read), and the services displayed for an
 * area (shell/displaylist.json), and the plain static pages that the app loads from its hosts
 * (about us, the client download, the privacy policy). Also points the app's HttpDns
 * resolver at this machine, so no run asks the public resolver.
 */
public class ShellArea implements Area {
    private final JsonArray policies = new JsonArray();
    /** legalUserId -> ids of the policies read */
    private final Map<String, Set<String>> read = new HashMap<>();

    @Override
    public void register(BackEnd backEnd) {
        System.setProperty("dysmk.httpdns.server", "127.0.0.1");
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("stubs/stubserver/shell/policies.json"), StandardCharsets.UTF_8)) {
            policies.addAll(new JsonParser().parse(in).getAsJsonArray());
        } catch (Exception e) {
            // no policies file: every count is 0
        }
        JsonObject display = new JsonObject();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("stubs/stubserver/shell/displaylist.json"), StandardCharsets.UTF_8)) {
            display = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            // no display list file: every area shows nothing
        }
        final JsonObject displayList = display;
        // the services shown for an area: the area's own and the national ones (path A)
        backEnd.handle("/gateway/bizlist/bizlist/query/byareacontainsnational", call -> {
            JsonObject req = call.json();
            if (!str(req, "clientId").equals(str(displayList, "clientId"))) {
                return Reply.json(answer("2001", "未知的客户端", null));
            }
            String area = str(req, "areaCode");
            JsonArray codes = new JsonArray();
            JsonObject areas = displayList.has("areas") ? displayList.getAsJsonObject("areas") : new JsonObject();
            if (areas.has(area)) {
                codes.addAll(areas.getAsJsonArray(area));
            }
            if (displayList.has("national")) {
                codes.addAll(displayList.getAsJsonArray("national"));
            }
            JsonObject ads = displayList.has("ads") && displayList.getAsJsonObject("ads").has(area)
                    ? displayList.getAsJsonObject("ads").getAsJsonObject(area) : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("biz", codes.toString());
            data.addProperty("ads", ads.toString());
            return Reply.json(answer("0000", "成功", data));
        });
        String[][] pages = {{"/dy-city-static-files/about_us.html", "关于我们", "市民卡客户端：城市服务、卡包与支付。"},
                {"/dy-city-static-files/download.html", "下载客户端", "请在手机的应用市场中搜索“市民卡”下载客户端。"},
                {"/img/zst/zstyszc.htm", "隐私政策", "我们只收集提供服务所需的信息，未经您的同意不向第三方提供您的个人信息。"}};
        for (String[] p : pages) {
            byte[] html = ("<html><head><meta charset=\"utf-8\"><title>" + p[1] + "</title></head><body><h1>" + p[1]
                    + "</h1><p>" + p[2] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            backEnd.handle(p[0], call -> Reply.bytes(html, "text/html; charset=utf-8"));
        }
        // the user's groups of utility cards (path D, Retrofit)
        Store store = backEnd.store();
        backEnd.handle("/gateway/vcard/group/query", call -> {
            Store.User u = store.session(call.header("DY-Session-ID"));
            if (u == null) {
                return Reply.json(answer("9001", "请先登录", null));
            }
            JsonObject o = answer("0000", "成功", null);
            o.add("data", groups(u));
            return Reply.json(o);
        });
        backEnd.handle("/gateway/vcard/group/create", call -> {
            Store.User u = store.session(call.header("DY-Session-ID"));
            if (u == null) {
                return Reply.json(answer("9001", "请先登录", null));
            }
            String name = str(call.json(), "groupName");
            if (name.isEmpty()) {
                return Reply.json(answer("2002", "分组名称不能为空", null));
            }
            JsonArray groups = groups(u);
            for (JsonElement g : groups) {
                if (name.equals(str(g.getAsJsonObject(), "groupName"))) {
                    return Reply.json(answer("2003", "分组已存在", null));
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("groupId", String.valueOf(groups.size() + 1));
            g.addProperty("groupName", name);
            g.addProperty("groupAddress", str(call.json(), "groupAddress"));
            g.add("cardList", new JsonArray());
            groups.add(g);
            return Reply.json(answer("0000", "成功", null));
        });
        backEnd.handle("/gateway/vcard/unbind", call -> {
            Store.User u = store.session(call.header("DY-Session-ID"));
            if (u == null) {
                return Reply.json(answer("9001", "请先登录", null));
            }
            String no = str(call.json(), "vcardNo");
            String type = str(call.json(), "vcardType");
            for (JsonElement g : groups(u)) {
                JsonArray cards = g.getAsJsonObject().getAsJsonArray("cardList");
                for (int i = 0; i < cards.size(); i++) {
                    JsonObject c = cards.get(i).getAsJsonObject();
                    if (no.equals(str(c, "vcardNo")) && type.equals(str(c, "vcardType"))) {
                        cards.remove(i);
                        return Reply.json(answer("0000", "成功", null));
                    }
                }
            }
            return Reply.json(answer("2004", "未找到该卡", null));
        });
        backEnd.handle("/gateway/enter/policy/db/queryUnreadCount", call -> {
            JsonObject req = call.json();
            String creditCode = str(req, "creditCode");
            String legalUserId = str(req, "legalUserId");
            if (creditCode.isEmpty() || legalUserId.isEmpty()) {
                return Reply.json(answer("1001", "企业信用代码或法人用户为空", null));
            }
            String region = str(req, "regionId");
            Set<String> done = read.getOrDefault(legalUserId, new HashSet<>());
            int count = 0;
            for (JsonElement e : policies) {
                JsonObject p = e.getAsJsonObject();
                if ((region.isEmpty() || region.equals(p.get("regionId").getAsString()))
                        && !done.contains(p.get("id").getAsString())) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(count));
            return Reply.json(answer("0000", "成功", data));
        });
    }

    /** The user's card groups, kept with the user in the store. */
    static JsonArray groups(Store.User u) {
        return (JsonArray) u.data.computeIfAbsent("vcardGroups", k -> new JsonArray());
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

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
