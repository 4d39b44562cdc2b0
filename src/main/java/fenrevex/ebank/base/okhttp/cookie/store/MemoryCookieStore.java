package fenrevex.ebank.base.okhttp.cookie.store;

public class MemoryCookieStore {
}
