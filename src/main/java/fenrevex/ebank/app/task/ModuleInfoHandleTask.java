package fenrevex.ebank.app.task;

import android.app.Activity;

import fenrevex.ebank.app.manager.MenuManager;

/** Takes the module (menu) list of the splash reply into the bank's menus and their database. */
public class ModuleInfoHandleTask extends BaseTask {

    private Activity mContext = null;
    private String jsonResult;

    public ModuleInfoHandleTask(Activity context, String jsonResult, int taskID) {
        mContext = context;
        this.jsonResult = jsonResult;
        setTaskId(taskID);
    }

    @Override
    public boolean doSomeThing() {
        try {
            MenuManager.getInstance(mContext).updateMenusChanage(jsonResult);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
