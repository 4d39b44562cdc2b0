/*
 * Opens an H5 module page inside a Cordova activity and builds the local file URL it loads.
 * webSkip looks up the module for currentModuleId and checks the sign-in and agreement
 * requirements, showing a prompt dialog when either fails. Otherwise it continues to
 * webSkipSubmenu, which either refreshes the module through upSubMenu or loads the installed page
 * through loadDownH5. The progress dialog opened at the start of webSkip is dismissed on every
 * branch except the one handed to upSubMenu. downWebZip requests the module package into a
 * per-module directory and reports through myFileCallback and mHandler.
 */
package fenrevex.ebank.app.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.misarel.andJni.JniLib1555402549;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BaseCordovaActivity;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.util.ModuleUtil;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexFileCallback;
import fenrevex.ebank.base.utils.ActivityMgrUtil;
import fenrevex.ebank.base.utils.Switch;

@SuppressLint("HandlerLeak")
public class WebHandleInterfaceImpl implements WebHandleInterface {

    private final String TAG = "WebHandleInterfaceImpl";

    private BaseCordovaActivity mCordovaAct;

    /**
     * Set by webSkip from the ModuleUtil lookup; webSkipSubmenu and downWebZip read it, so they
     * expect webSkip to have found a module first.
     */
    private Module currentModule;

    /**
     * Request id passed to downloadFile for module package downloads.
     */
    private final int ID_DownWebZip = 9000;

    /**
     * Module id used in three places: the lookup key in webSkip, the download directory key in
     * downWebZip, and the default page path in loadDownH5. It starts empty.
     */
    private String currentModuleId = "";

    /**
     * Suffix appended to the module id in the default page name, e.g. module "acct" with extraId
     * "Detail" loads acct/acctDetail.html under the base directory.
     */
    private String extraId = "";

    // 当前的完整路径，如果路径传进来，就不适用当前的mudId和extraId
    private String fullUrl;

    /**
     * While non-null, loadDownH5 appends this relative path to the base directory instead of
     * building one from currentModuleId and extraId; setting null restores the default.
     */
    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public WebHandleInterfaceImpl(BaseCordovaActivity act, String mudId, String submudId) {
        // The activity is stored before setSubModuleId runs, so getActivity already returns it
        // during that call.
        mCordovaAct = act;
        setSubModuleId(mudId, submudId);
    }

    @Override
    public BaseCordovaActivity getActivity() {
        return mCordovaAct;
    }

    @Override
    public String getSubModuleId() {
        return currentModuleId;
    }

    @Override
    public void webSkip() {
        // Shown before the module lookup.
        showProgressDialog();
        currentModule = ModuleUtil.getInstance(getActivity()).getModule(
                currentModuleId);
        // No module for this id: debug builds still load from the local web folders, production
        // exits the app, and other environments only drop the dialog.
        if (currentModule == null) {

            if (Switch.isDeubug || Switch.isCustomDebug) {
                SELog.e(TAG, "webSkip running ... in Debug Mode! ");
                loadDownH5();
            } else {

                // 当模块为空时，返回到首页
                if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                    Log.e(TAG, "##############________webSkip running error... currentModule == null! ");
                    dismissProgressDialog();
                    // Closes the tracked activities, brings up the launcher home screen, then
                    // kills this process, so the user leaves the app instead of seeing an empty
                    // page.
                    ActivityMgrUtil.getInstance().removeAllActivity();

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    dismissProgressDialog();
                }
            }

        } else {
            SELog.i(TAG, "webSkip running ... with moduleID: " + currentModule.getModuleId());

            // Checks run in order: sign-in first, then agreement. A logged-out user gets the
            // no-login prompt. A signed-in user whose module needs an agreement not yet in place
            // gets the no-limit prompt.
            if (currentModule.isNeedSignIn()) {
                if (LoginUtil.isLogined()) {
                    if (currentModule.isNeedAgreement()) {
                        if (currentModule.isAgreement()) {// 是否开通
                            webSkipSubmenu();
                        } else {
                            String title = getActivity().getResources().getString(
                                    R.string.prompt_dialog_title);
                            String message = getActivity().getResources().getString(
                                    R.string.basechildtitlefragment_no_limit);
                            String ensure = getActivity().getResources().getString(
                                    R.string.prompt_dialog_ensure);
                            // The progress dialog is dismissed before the prompt so the two are
                            // not shown together.
                            dismissProgressDialog();
                            new CommonDialog(getActivity(), title, message, ensure, "", null).show();
                        }
                    } else {
                        webSkipSubmenu();
                    }
                } else {
                    String title = getActivity().getResources().getString(R.string.prompt_dialog_title);
                    String message = getActivity().getResources().getString(R.string.basechildetitlefragment_no_login);
                    String ensure = getActivity().getResources().getString(R.string.prompt_dialog_ensure);
                    dismissProgressDialog();
                    new CommonDialog(getActivity(), title, message, ensure, "", null).show();
                }
            } else {
                webSkipSubmenu();
            }
        }
    }

    /**
     * Outside debug mode this dereferences currentModule, so it must be non-null. A module flagged
     * as updated or newly added goes through upSubMenu first; anything else loads the installed
     * pages directly.
     */
    public void webSkipSubmenu() {
        SELog.i(TAG, "webSkipSubmenu running...");

        if (Switch.isDeubug) {
            loadDownH5();
        } else {
            if (currentModule.isUpdate() || currentModule.isAdd()) {
                upSubMenu(currentModule);
            } else {
                loadDownH5();
            }
        }
    }

    // 接口定义 下载文件
    public class MyFileCallback extends FenrevexFileCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 617);
        }

        @Override
        public void onResponse(File response, int id) {
            JniLib1555402549.cV(this, response, id, 619);
        }

        @Override
        public void onSuccess(String s, int id) {
            JniLib1555402549.cV(this, s, id, 620);
        }

        @Override
        public void onFail(String s, int id) {
            JniLib1555402549.cV(this, s, id, 618);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 616);
        }

    }

    /**
     * A single callback instance is shared by every downWebZip request.
     */
    private MyFileCallback myFileCallback = new MyFileCallback();

    // 下载文件
    @Override
    public synchronized void downWebZip() {
        // Synchronized on this object, so two calls cannot set up a download at the same time.
        SELog.i(TAG, "downWebZip running...");

        String channelId = "";
        // The request body for the download is built by ModuleUtil from currentModule.
        channelId = ModuleUtil.getInstance(getActivity()).getReqInfo_ModuleDownload(currentModule);

        try {
            // The target directory comes from the per-module web zip path and is created through
            // createActivityMKdirs before the request is issued.
            SEHttpUtils
                    .getInstance(getActivity())
                    .downloadFile(
                            BaseUrl.getUpdateMenuUrl(getActivity()),
                            ID_DownWebZip,
                            channelId,
                            FileUtils.createActivityMKdirs(
                                    FilePathManager
                                            .getIntance(getActivity())
                                            .getWebZipPath(
                                                    currentModuleId),
                                    getActivity()), myFileCallback);
        } catch (IOException e) {
            e.printStackTrace();

            // An IOException is not rethrown; it is posted to mHandler as message 275 carrying the
            // AE1005 text.
            Message msg = new Message();
            msg.what = 275;
            msg.obj = mCordovaAct.getString(R.string.AE1005);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the same base directory as loadDownH5, then appends webPath/webPath+pageName.html, e.g.
     * webPath "acct" and pageName "Detail" give base + acct/acctDetail.html.
     */
    public String getUrl(String webPath, String pageName) {
        StringBuffer fullUrl = new StringBuffer();

        if (Switch.isDeubug) {
            if (Switch.isCustomDebug) {
                fullUrl.append("file://"
                        + FilePathManager.getIntance(getActivity())
                        .getCustomWebPath());
            } else {
                fullUrl.append("file:///android_asset/web/");
            }

        } else {
            fullUrl.append("file://"
                    + FilePathManager.getIntance(getActivity()).getWebUnPath());
        }
        fullUrl.append(webPath + File.separator + webPath + pageName + ".html");
        return fullUrl.toString();
    }

    /**
     * Returns only the base directory URL chosen by the same three-way rule, with no page
     * appended.
     */
    public String getWebHtmlPath() {
        StringBuffer fullUrl = new StringBuffer();

        if (Switch.isDeubug) {
            if (Switch.isCustomDebug) {
                fullUrl.append("file://"
                        + FilePathManager.getIntance(getActivity())
                        .getCustomWebPath());
            } else {
                fullUrl.append("file:///android_asset/web/");
            }

        } else {
            fullUrl.append("file://"
                    + FilePathManager.getIntance(getActivity()).getWebUnPath());
        }
        return fullUrl.toString();
    }

    @Override
    public void loadDownH5() {
        // Builds the page URL, hands it to the activity's loadH5, then dismisses the progress
        // dialog.
        SELog.i(TAG, "loadDownH5 running...");
        StringBuffer fullUrl = new StringBuffer();

        if (Switch.isDeubug) {
            if (Switch.isCustomDebug) {
                fullUrl.append("file://"
                        + FilePathManager.getIntance(getActivity())
                        .getCustomWebPath());
            } else {
                fullUrl.append("file:///android_asset/web/");
            }

        } else {
            fullUrl.append("file://"
                    + FilePathManager.getIntance(getActivity()).getWebUnPath());
        }
        // this.fullUrl is the field set through setFullUrl, not the local builder of the same
        // name.
        if (this.fullUrl != null) {
            fullUrl.append(this.fullUrl);
        } else {
            fullUrl.append(currentModuleId + File.separator + currentModuleId
                    + extraId + ".html");
        }

        getActivity().loadH5(fullUrl.toString());

        dismissProgressDialog();
    }

    public void deleteDownWebZip() {
        JniLib1555402549.cV(this, 621);
    }

    @Override
    public void deleteWebZip() {
        JniLib1555402549.cV(this, 622);
    }

    public void destroyDiolog() {
        JniLib1555402549.cV(this, 623);
    }

    @Override
    public void dismissProgressDialog() {
        JniLib1555402549.cV(this, 624);
    }

    /**
     * Both title setters ignore their argument and leave the title unchanged.
     */
    @Override
    public void setTitleText(String title) {
    }

    @Override
    public void setTitleText(int resid) {
    }

    @Override
    public void setSubModuleId(String mudId, String subMudId) {
        JniLib1555402549.cV(this, mudId, subMudId, 625);
    }

    private ProgramingDialog mProgramingDialog;

    @Override
    public void showProgressDialog() {
        JniLib1555402549.cV(this, 626);
    }

    @Override
    public void unZipWeb() {
        JniLib1555402549.cV(this, 627);
    }

    // 显示下载进度
    protected final static int MSG_SHOW_PROGRESS = 9001;

    // 取消显示进度
    protected final static int MSG_DISMISS_PROGRESS = 9002;

    // 下载模块成功
    protected final static int MSG_DOWN_WEBZIP_SUCCESS = 9003;

    protected final static int MSG_DOWN_WEBZIP_FAILED = 9004;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates this
     * object; downWebZip posts its failure message here.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JniLib1555402549.cV(this, msg, 615);
        }
    };

    public void upSubMenu(final Module currentModule)  {
        JniLib1555402549.cV(this, currentModule, 628);
    }

    public void updateModuleVer(String jsonStr)  {
        JniLib1555402549.cV(this, jsonStr, 629);
    }

}
