package fenrevex.ebank.base;

public class ThreadUtils {
}
