/*
 * Holds cookies in memory for OkHttp: saving drops expired cookies and any stored cookie with the
 * same name, domain and path, and loading returns the stored cookies that match the request URL.
 * Both methods lock the jar.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class SimpleCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = allCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // Expired cookies are removed on every save, not only those replaced by the new
                // cookie.
                if (old.expiresAt() <= now
                        || (old.name().equals(cookie.name())
                        && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path()))) {
                    it.remove();
                }
            }
            // An incoming cookie that has already expired still removes its old copy but is not
            // stored itself.
            if (cookie.expiresAt() > now) {
                allCookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : allCookies) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
