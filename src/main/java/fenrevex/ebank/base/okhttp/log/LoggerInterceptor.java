package fenrevex.ebank.base.okhttp.log;

public class LoggerInterceptor {
}
