package fenrevex.ebank.base.okhttp.https;

public class HttpsUtils {
}
