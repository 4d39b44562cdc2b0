package fenrevex.ebank.base;

public class SystemUtil {
}
