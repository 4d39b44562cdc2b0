/*
 * Connects OkHttp's cookie handling to a MemoryCookieStore. Cookies from each response are stored,
 * and the stored cookies for a request's host are loaded back.
 */
package fenrevex.ebank.base.okhttp.cookie;

import java.util.List;

import fenrevex.ebank.base.okhttp.cookie.store.MemoryCookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final MemoryCookieStore cookieStore;

    public CookieJarImpl(MemoryCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    /**
     * Exposes the store so callers can, for example, clear it with removeAll.
     */
    public MemoryCookieStore getCookieStore() {
        return cookieStore;
    }
}
