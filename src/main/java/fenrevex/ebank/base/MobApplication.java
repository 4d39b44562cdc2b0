package fenrevex.ebank.base;

import java.util.HashMap;

/** The stack of the standalone app's screens: simple name -> the screen's intent key. */
public class MobApplication {
    public static class ActStackEntity {
        private final HashMap<String, String> stackData = new HashMap<>();

        public HashMap<String, String> getStackData() {
            return stackData;
        }
    }

    private static ActStackEntity actStackEntity;

    public static void addActStack(BaseActivity activity) {
        if (actStackEntity == null) {
            actStackEntity = new ActStackEntity();
        }
        String key = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(IntentDataUtil.ActivityData.ACTIVITY_KEY);
        actStackEntity.getStackData().put(key == null ? activity.getClass().getSimpleName() : key,
                actStackEntity.getStackData().size() + ";" + (actStackEntity.getStackData().size() + 1));
    }

    public static ActStackEntity getActStackEntity() {
        return actStackEntity;
    }
}
