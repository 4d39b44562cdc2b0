package fenrevex.ebank.base.utils;

public class ApplicationUtil {
}
