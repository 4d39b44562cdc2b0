/*
 * Keeps cookies in memory grouped by host, with at most one cookie of each name per host; all
 * methods lock on the store.
 */
package fenrevex.ebank.base.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Cookies kept per host for the life of the process. */
public class MemoryCookieStore {
    /**
     * Keyed by url.host(), so every path and port of a host shares one list.
     */
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> old = allCookies.get(url.host());
        if (old == null) {
            old = new ArrayList<>();
            allCookies.put(url.host(), old);
        }
        for (Cookie c : cookies) {
            Iterator<Cookie> it = old.iterator();
            // A new cookie replaces any stored one of the same name, whatever its path or domain.
            // Storing a second cookie named SESSION for a host leaves one, the newer.
            while (it.hasNext()) {
                if (it.next().name().equals(c.name())) it.remove();
            }
            old.add(c);
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = allCookies.get(url.host());
        // Returns a copy, so callers can change the list without touching the store.
        return cookies == null ? new ArrayList<>() : new ArrayList<>(cookies);
    }

    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
