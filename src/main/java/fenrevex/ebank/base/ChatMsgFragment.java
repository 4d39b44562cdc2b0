package fenrevex.ebank.base;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps which chat screens are open. */
public class ChatMsgFragment {
    private static final Set<BaseActivity> alive = Collections.newSetFromMap(new WeakHashMap<BaseActivity, Boolean>());

    public static void open(BaseActivity activity) {
        alive.add(activity);
    }

    public static boolean isAcctivityAlive(BaseActivity activity) {
        return alive.contains(activity);
    }

    static void clear(BaseActivity activity) {
        alive.remove(activity);
    }
}
