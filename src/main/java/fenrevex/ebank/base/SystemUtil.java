package fenrevex.ebank.base;

import android.app.Activity;

/** Shows the notifications and invitations that arrived while the app was in the background. */
public class SystemUtil {
    private static SystemUtil instance;
    private final java.util.List<String> pending = new java.util.ArrayList<>();

    public static synchronized SystemUtil getInstance() {
        if (instance == null) {
            instance = new SystemUtil();
        }
        return instance;
    }

    public void addNotifyInvitation(String msg) {
        pending.add(msg);
    }

    public void loopDealNotifyInvitation(Activity activity) {
        for (String msg : pending) {
            android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_LONG).show();
        }
        pending.clear();
    }
}
