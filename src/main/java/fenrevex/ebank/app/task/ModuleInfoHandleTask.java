package fenrevex.ebank.app.task;

import android.app.Activity;

/**
 * Start-up task that applies the module (menu) information the server sent: holds the screen and
 * the answer; the work itself is BaseTask's (a native body).
 */
public class ModuleInfoHandleTask extends BaseTask {

    private Activity mContext = null;
    private String jsonResult;

    public ModuleInfoHandleTask(Activity context, String jsonResult, int taskID) {
        mContext = context;
        this.jsonResult = jsonResult;
        setTaskId(taskID);
    }
}
