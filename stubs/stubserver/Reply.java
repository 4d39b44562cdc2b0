package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** The answer of the replacement back end to one request. */
public class Reply {
    private static final Gson GSON = new Gson();

    public int status = 200;
    public String reason = "OK";
    public String contentType;
    public byte[] body;
    /** Further response headers (e.g. a session id). */
    public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    public static Reply bytes(byte[] body, String contentType) {
        Reply r = new Reply();
        r.body = body;
        r.contentType = contentType;
        return r;
    }

    public static Reply text(String text) {
        return bytes(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** A Gson tree, a Map or a bean, as JSON. */
    public static Reply json(Object value) {
        String s = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        return bytes(s.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public static Reply status(int status, String reason) {
        Reply r = text(reason);
        r.status = status;
        r.reason = reason;
        return r;
    }
}
