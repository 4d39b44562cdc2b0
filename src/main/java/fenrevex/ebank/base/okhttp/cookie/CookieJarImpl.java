package fenrevex.ebank.base.okhttp.cookie;

public class CookieJarImpl {
}
