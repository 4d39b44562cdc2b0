package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request that reached the replacement back end. */
public class Call {
    public String method;
    public String scheme;
    public String host;
    public int port;
    public String path;
    public String query;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public byte[] body = new byte[0];

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonObject json() {
        String t = text().trim();
        return t.isEmpty() ? new JsonObject() : new JsonParser().parse(t).getAsJsonObject();
    }

    /** The query string's and (for a form body) the body's parameters. */
    public Map<String, String> params() {
        Map<String, String> m = new LinkedHashMap<>();
        decode(query, m);
        String type = header("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) decode(text(), m);
        return m;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + ":" + port + path + (query == null ? "" : "?" + query);
    }
}
