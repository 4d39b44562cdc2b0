/*
 * Default task type that AsyncTaskThread runs. It holds a task id, which stays NULL_ID (-1) until
 * setTaskId is called. AsyncTaskThread sets its callback just before calling doInBackGround.
 * onTaskStart and onTaskFinish do nothing here. CopyFileTask, CustomZipDownTask and InitDataTask
 * supply their own doSomeThing.
 */
package fenrevex.ebank.app.task;

import com.misarel.andJni.JniLib1555402549;

public class BaseTask implements AsyncTaskThread.AsyncTask, TaskIDConst {
    private AsyncTaskThread.AsyncTaskCallback taskCallback = null;
    /**
     * Each subclass constructor shown calls setTaskId, so the -1 stays only for a bare BaseTask.
     */
    private int taskId = AsyncTaskThread.AsyncTaskCallback.NULL_ID;

    public boolean doSomeThing() {
        return JniLib1555402549.cZ(this, 796);
    }

    public void onFinish() {
        JniLib1555402549.cV(this, 798);
    }

    public void onError(int code, int taskId, String data) {
        JniLib1555402549.cV(this, code, taskId, data, 797);
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskCallback(AsyncTaskThread.AsyncTaskCallback taskCallback) {
        JniLib1555402549.cV(this, taskCallback, 799);
    }

    @Override
    public void doInBackGround() {
        JniLib1555402549.cV(this, 795);
    }

    /**
     * Empty hooks; a subclass that needs start or finish handling overrides them.
     */
    @Override
    public void onTaskStart(int taskId) {

    }

    @Override
    public void onTaskFinish(int taskId) {

    }

    @Override
    public void cancle() {
        JniLib1555402549.cV(this, 794);
    }
}
