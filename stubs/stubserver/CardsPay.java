package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.CardsArea.*;

/**
 * The card history of the pay center (mobile/storage, part cards), kept per user. The pay center's UMS function codes
 * have no answer here: their session's handshake is refused (see OpenSdkArea).
 */
class CardsPay {

    private final Store store;

    CardsPay(Store store) {
        this.store = store;
    }

    void register(BackEnd b) {
        b.handle("/openplatform/mobile/storage/", call -> withUser(store, call, (u, req) ->
                call.path.endsWith("save") ? saveHistory(u, req) : history(u)));
    }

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
