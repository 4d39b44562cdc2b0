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
 * shell/policies.json and the ones each legal user has read). Also points the app's HttpDns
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
