package fenrevex.ebank.base.utils;

public class ScreenUtil {
}
