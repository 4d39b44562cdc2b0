/*
 * Runs queued BaseTask objects one at a time on a single background thread, in the order addTask
 * appended them. The head of taskList stays in the list while its doInBackGround runs and is
 * removed afterwards, so cancleAllTask also reaches the running task. run waits through taskWait
 * when the list is empty, and addTask either starts the thread on first use or calls taskNotify.
 * stopThread clears isRun, which ends the loop after any running task returns.
 */
package fenrevex.ebank.app.task;

import com.misarel.andJni.JniLib1555402549;

import java.util.ArrayList;

import fenrevex.ebank.base.log.SELog;

public class AsyncTaskThread extends Thread {
    /** Ids of the start-up tasks: init data, module info, assets copy, custom web download. */
    public static final int TASK_ID_7001 = 7001;
    public static final int TASK_ID_7002 = 7002;
    public static final int TASK_ID_7003 = 7003;
    public static final int TASK_ID_7004 = 7004;
    public static final int TASK_ID_7005 = 7005;
    public static final int TASK_ID_7006 = 7006;
    public static final int TASK_ID_7007 = 7007;
    public static final int TASK_ID_7008 = 7008;
    public static AsyncTaskThread mInterface = null;
    /**
     * Volatile so the value stopThread writes from another thread is seen by the run loop without
     * taking the lock.
     */
    private volatile boolean isRun = true;
    // 线程状态回调
    private AsyncTaskCallback asyncTaskCallback = null;
    // 任务列表，该列表中如果有任务则在执行，否则进行挂起
    private ArrayList<BaseTask> taskList = new ArrayList<>();

    public static AsyncTaskThread getInstance() {
        return (AsyncTaskThread) JniLib1555402549.cL(791);
    }

    public interface AsyncTaskCallback {
        int NULL_ID = -1;

        void onTaskStart(int taskId);

        void onError(int taskId, int ERROR_CODE, String ERROR_INFO);

        void onFinished(int taskId);
    }

    public interface AsyncTask {
        void doInBackGround();

        void onTaskStart(int taskId);

        void onTaskFinish(int taskId);

        void cancle();
    }

    @Override
    public void run() {
        while (isRun) {
            BaseTask task = null;
            // Only the peek happens under the lock, and re-checking isRun keeps the loop from
            // waiting again once stopThread has cleared it.
            synchronized (this) {
                if (taskList.size() > 0) {
                    // 此时有任务执行
                    task = taskList.get(0);
                } else if (isRun) {
                    // 此时没有任务执行,将线程挂起
                    taskWait();
                }
            }
            // The callback is attached just before running, so setThreadCallBack affects only
            // tasks that start after it.
            if (task != null) {
                task.setTaskCallback(asyncTaskCallback);
                task.doInBackGround();
                synchronized (this) {
                    // The size check keeps remove(0) from failing when cancleAllTask emptied the
                    // list while the task was running.
                    if (taskList.size() > 0) {
                        taskList.remove(0);
                    }
                }
            }
        }

    }

    public synchronized void addTask(BaseTask task) {
        if (task != null) {
            taskList.add(task);
        }
        // start may only be called once per thread, so only the first addTask starts it and later
        // calls go through taskNotify instead.
        if (getState() == State.NEW) {
            // 线程：新建
            start();
        } else {
            // 任务：等待
            taskNotify();
        }

    }

    public void setThreadCallBack(AsyncTaskCallback asyncTaskCallback) {
        this.asyncTaskCallback = asyncTaskCallback;
    }


    public void cancleTask(AsyncTask task) {
        JniLib1555402549.cV(this, task, 790);
    }

    public synchronized void cancleAllTask() {
        int i = 0;
        // Each cancle call is wrapped separately so one throwing task does not keep the others
        // from being cancelled before the list is cleared.
        while (i < taskList.size()) {
            try {
                SELog.e(AsyncTaskThread.class.getSimpleName(), "cancleAllTask");
                taskList.get(i).cancle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        taskList.clear();
    }

    public void stopThread() {
        isRun = false;
        taskNotify();
        mInterface = null;
    }

    private synchronized void taskNotify() {
        JniLib1555402549.cV(this, 792);
    }

    private synchronized void taskWait() {
        JniLib1555402549.cV(this, 793);
    }
}
