package fenrevex.ebank.base.okhttp;

public class OkHttpUtils {
}
