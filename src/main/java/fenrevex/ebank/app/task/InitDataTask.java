/*
 * Task that holds the starting Activity and a task id for AsyncTaskThread; its doSomeThing passes
 * itself to JniLib1555402549.
 */
package fenrevex.ebank.app.task;

import android.app.Activity;

import com.misarel.andJni.JniLib1555402549;

public class InitDataTask extends BaseTask {

    private Activity mContext = null;

    public InitDataTask(Activity context, int taskID) {
        mContext = context;
        setTaskId(taskID);
    }

    @Override
    public boolean doSomeThing() {
        return JniLib1555402549.cZ(this, 814);
    }

}
