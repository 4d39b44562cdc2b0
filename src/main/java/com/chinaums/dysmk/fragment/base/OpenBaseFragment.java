/*
 * Applies downloaded dynamic resources and refreshes the page afterwards. Each instance is on the
 * event bus from onCreate to onDestroy. On resume it checks the download flag directly. On a
 * success event, a fragment whose Activity is on top switches the workspace once per event and
 * posts a change event tagged with its own hashCode; only the fragment with that hashCode then
 * runs refreshData. Failed downloads restart while the application's retry count is above zero,
 * each restart using one, and subclasses also get a click debounce and a log-tag helper.
 */
package com.chinaums.dysmk.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.BizConfigManager;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.EventMessage.DysmkDynamicResourceWorkspaceChangedEvent;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.NullResourceManagerListener;
import com.chinaums.opensdk.event.model.DynamicResourceAsynErrorEvent;
import com.chinaums.opensdk.event.model.DynamicResourceAsynSuccessEvent;
import com.chinaums.opensdk.event.model.DynamicResourceWorkspaceChangedEvent;
import com.chinaums.opensdk.util.UmsActivityUtils;
import com.chinaums.opensdk.util.UmsEventBusUtils;

public abstract class OpenBaseFragment extends Fragment{
    /**
     * Host Activity, cast in onCreate. A host that is not a BaseActivity throws ClassCastException
     * there.
     */
    protected BaseActivity mActivity;
    /**
     * Bound to the looper of the thread that constructs the fragment. The event handlers post
     * their work through it.
     */
    protected Handler myHandler = new Handler();
    /**
     * Time of the previous isFastClick call in milliseconds. It starts at 0, so the first call is
     * never fast.
     */
    private long preClickTime = 0;
    /**
     * Debounce window in milliseconds. A gap exactly equal to it still counts as fast.
     */
    private long detalClickTimeThre = 800;
    private String CLASS_TAG = this.getClass().getSimpleName() + " ";
    /**
     * Static, so every fragment instance shares it. It holds the last success event any of them
     * applied and is compared by reference, so one event is applied only once.
     */
    private static DynamicResourceAsynSuccessEvent lastAppliedEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        UmsEventBusUtils.register(this);
        mActivity = (BaseActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(getLogTagName());
        // On each resume, a finished download is applied to the workspace. A failed download is
        // retried while the shared retry budget lasts.
        try{
            //应用每次打开或者从后台切换到前台的时候触发workspace的切换
            DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance().getFlag();
            if (flag == DynamicAsynPrepareFlag.Success) {
                DynamicResourceManager.getInstance().changeWorkspace();
                // the display list names packs of the new biz list: it is fetched again
                DynamicResourceManager.getInstance().refreshDisplayBizList(DynamicResourceWorkspace.ACTIVE, new NullResourceManagerListener());
                // Unlike the success-event path, this one notifies observers directly instead of
                // posting a tagged event, and it does not set lastAppliedEvent.
                ResWorkSpaceChangeObservable.getInstance().notifyObservers();
                BizConfigManager.setNotNeedAsynPrepare();
            } else if (flag == DynamicAsynPrepareFlag.Error) {
                BizConfigManager.setNotNeedAsynPrepare();
                // The budget is checked before it is spent. With one retry left, one more prepare
                // starts and the count drops to 0, so the next failure starts none.
                if (MyApplication.getInstance().getLeftAsynTime() > 0) {
                    MyApplication.getInstance().reduceOneLeftAsynTime();
                    DynamicResourceManager.getInstance().asynPrepare();
                }
            }

        }catch (Exception e){
            LogUtils.e("", e);
            DialogUtil.showHint(mActivity, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmsEventBusUtils.unregister(this);
    }

    protected abstract void refreshData() throws Exception;

    public void onEventMainThread(DynamicResourceAsynSuccessEvent event) {
        LogUtils.i(getLogTagName() + " 动态下载更新成功消息");

        // This instance's hashCode as text tags the change event, so only this fragment's
        // workspace-change handler goes on to refresh.
        String workspaceId = String.valueOf(hashCode());
        myHandler.post(() -> {
            try {
                // Only the first fragment whose Activity is on top switches workspace for an event.
                // This stops several fragments from applying the same update.
                if (UmsActivityUtils.isTopActivity(mActivity) && event != lastAppliedEvent) {
                    lastAppliedEvent = event;
                    DynamicResourceManager.getInstance().changeWorkspace();
                    DynamicResourceManager.getInstance().refreshDisplayBizList(DynamicResourceWorkspace.ACTIVE, new NullResourceManagerListener());
                    BizConfigManager.setNotNeedAsynPrepare();
                    UmsEventBusUtils.post(new DysmkDynamicResourceWorkspaceChangedEvent(workspaceId));
                }
            } catch (Exception e) {
                LogUtils.e("", e);
                DialogUtil.showHint(mActivity, e.getMessage());
            }
        });
    }

    public void onEventMainThread(DynamicResourceAsynErrorEvent event) {

        LogUtils.i(getLogTagName() + " 动态下载更新失败消息");

        // Nothing is retried once async prepare has been cancelled.
        if (BizConfigManager.getInstance().isCancelAsynPrepare()) {
            return;
        }

        myHandler.post(() -> {
            try {
                // The retry count is read when the posted task runs, not when the event arrived.
                if (MyApplication.getInstance().getLeftAsynTime() <= 0) {
                    return;
                }
                MyApplication.getInstance().reduceOneLeftAsynTime();
                BizConfigManager.setNotNeedAsynPrepare();
                DynamicResourceManager.getInstance().asynPrepare();
            } catch (Exception e) {
                LogUtils.e("", e);
                DialogUtil.showHint(mActivity, e.getMessage());
            }
        });
    }

    public void onEventMainThread(DynamicResourceWorkspaceChangedEvent event) {

        if (BizConfigManager.getInstance().isCancelAsynPrepare()) {
            return;
        }

        // Plain workspace-change events are ignored; only the app's tagged subclass is handled.
        if (!(event instanceof DysmkDynamicResourceWorkspaceChangedEvent)) {
            return;
        }

        DysmkDynamicResourceWorkspaceChangedEvent e = (DysmkDynamicResourceWorkspaceChangedEvent)event;
        // Matches the tag written in the success handler. A fragment whose hashCode text is 12345
        // refreshes only for an event carrying 12345.
        if (!e.getPara().equals(String.valueOf(hashCode()))) {
            return;
        }

        LogUtils.i(getLogTagName() + " 页面更新消息处理");

        myHandler.post(() -> {
            try {
                refreshData();
            } catch (Exception exc) {
                LogUtils.e("", exc);
                DialogUtil.showHint(mActivity, exc.getMessage());
            }
        });
    }


    public String getLogTagName() {
        // Takes the method name from index 3 of the current thread's stack trace as the caller's
        // frame. The frame count depends on the runtime, and adding another helper in between
        // shifts the name to a different frame.
        return CLASS_TAG + Thread.currentThread().getStackTrace()[3].getMethodName() + "() ";
    }


    public int getStatusHeight(){
       return ScreenUtils.getStatusHeight(getContext());
    }

    protected boolean isFastClick(){
        long currTime = System.currentTimeMillis();
        long detalTime = currTime - preClickTime;
        String tagName = getLogTagName();
        LogUtils.i(tagName + " currnet click time:" + String.valueOf(currTime));
        LogUtils.i(tagName + " pre click time:" + String.valueOf(preClickTime));
        LogUtils.i(tagName + " detal click time:" + String.valueOf(detalTime));
        // The time is stored on every call, fast or not, so steady taps under 800 ms apart keep
        // returning true.
        preClickTime = currTime;

        // Example: calls at 1000, 1500 and 2400 ms give gaps of 500 and 900, so the second call is
        // fast and the third is not.
        if(detalTime <= detalClickTimeThre){
            return true;
        }else {
            return false;
        }
    }



}
