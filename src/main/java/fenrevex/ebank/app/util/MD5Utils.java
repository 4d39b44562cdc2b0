package fenrevex.ebank.app.util;

public class MD5Utils {
}
