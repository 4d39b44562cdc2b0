package fenrevex.ebank.app.util;

public class CommonUtils {
}
