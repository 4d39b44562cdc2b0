package fenrevex.ebank.base;

public class NotificationUtil {
}
