package fenrevex.ebank.base;

public class IntentDataUtil {
    public static class ActivityData {
        public static final String ACTIVITY_KEY = "activity_key";
    }
}
