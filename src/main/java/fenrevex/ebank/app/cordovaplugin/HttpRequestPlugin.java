/*
 * Bridges the web page's network calls to native HTTP for a Cordova app: JSON requests go through
 * request(), and file uploads go through requestFile(), which can bundle files into zip archives
 * first. RequestRunnable calls both on a pool thread. request() fills the reqHead with device and
 * client fields, shows the loading view, and posts through SEHttpUtils. The inner callback classes
 * send the result back to the page and reset reqPrams to "0", which lets the same parameters be
 * sent again. The plugin instance holds the fields for the last request, so they are shared by
 * every call.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import cn.tongdun.android.shell.FMAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.BaseUrl;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.service.ServerUpdateService;
import fenrevex.ebank.base.bean.FileInfo;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.okhttp.OkHttpUtils;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;
import fenrevex.ebank.base.utils.DeviceUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.XZipUtils;

/**
 * 网络请求插件
 */

public class HttpRequestPlugin extends CordovaPlugin {

    private static final String TAG = "HttpRequestPlugin";

    /**
     * Set from cordova.getActivity() the first time it is needed; both callbacks use it to look up
     * error strings.
     */
    private CordovaActivity mActivity;
    private String url_do;
    private String url_method;
    private JSONObject jsonData;
    /**
     * String form of the last posted parameter object. request() drops a call with an identical
     * parameter string, and both callbacks set this back to "0" when a request finishes.
     */
    private String reqPrams;
    private Object nowOpId;
    private String nowUrl;

    /**
     * Goes up by one for each post and is passed to SEHttpUtils as the request id, which the
     * callbacks receive as id.
     */
    private int requestId = 0;
    // 能否显示进度条，"0"显示，"1"不显示
    protected String objectIshlv = "0";
    /**
     * 灰度版本提示文案、灰度版本强制升级文案
     */
    public static String grayMsg;
    public static String grayForceMsg;

    private boolean isDialogShown = false;

    public HttpRequestPlugin() {
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
            // Runs every action on the Cordova thread pool and always reports true, so unknown
            // actions are accepted silently; RequestRunnable reports a JSONException to the page
            // through the error callback.
            cordova.getThreadPool().execute(new RequestRunnable(HttpRequestPlugin.this,action,callbackContext,args));
        return true;
    }
    ServerUpdateService mServerUpdateService;
    /**
     * Stores the ServerUpdateService taken from the binder once the service connects; a disconnect
     * leaves the field unchanged.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServerUpdateService = ((ServerUpdateService.MyBinder) service)
                    .getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }



    /**
     * Uploads files named in fileMap, where each key maps to a JSON array of file names under the
     * h5_selectphoto directory. Two or more names are zipped into a file named by the key. One
     * name is zipped only when isOneFileZip is "1" and is otherwise sent as is. An empty array
     * fails the call with "" and uploads nothing.
     */
    final void requestFile(final CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (args.length() > 0) {
            JSONObject argsJson = args.getJSONObject(0);
            String url = argsJson.optString("url");
            String isOneFileZip = argsJson.optString("isOneFileZip");
            JSONObject parameter = argsJson.optJSONObject("parameter");
            JSONObject fileMap = argsJson.optJSONObject("fileMap");
            SELog.e(TAG, "version_num： " + PublicReqHead.getVersion_num());
            // parameter and its reqHead must be present; the current version number is written
            // into the head before the upload.
            parameter.optJSONObject("reqHead").put("version_num", PublicReqHead.getVersion_num());
            JSONObject reqData = parameter.optJSONObject("reqData");

            if (mActivity == null) {
                mActivity = (CordovaActivity) cordova.getActivity();
            }
            String path = FilePathManager.getIntance(mActivity).getWebQrCodePath() + "h5_selectphoto" + File.separator;

            String key;
            JSONArray values;
            ZipOutputStream zipout = null;
            Iterator<String> iterator = fileMap.keys();
            // Sized for every key, but only keys that produce a file fill a slot, in order, so
            // skipped keys leave null slots at the end.
            FileInfo[] fileList = new FileInfo[fileMap.length()];
            int index = 0;
            while (iterator.hasNext()) {
                boolean flag = false;
                FileInfo fileInfo = new FileInfo();

                key = iterator.next();
                values = fileMap.optJSONArray(key);
                // Skips keys whose path would leave the base directory, such as "../x".
                if (!isInBaseDir(path, key)) continue;
                //直接将文件流写入zip文件中
                try {
                    // The archive stream is opened before the branch on the array size, so a file
                    // at path + key is created or truncated for every key that passes the check.
                    // If opening fails, zipout is null.
                    FileOutputStream fileOutputStream = new FileOutputStream(path + key);
                    zipout = new ZipOutputStream(fileOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    zipout = null;
                }

                // Each name is zipped only if it is non-empty, exists, and stays inside the base
                // directory; flag becomes true once any file is added.
                if(values.length() >= 2){
                    try {
                        for (int i = 0, length = values.length(); i < length; i++) {
                            String srcFiles = values.getString(i);
                            File file = new File(path + values.getString(i));
                            if (file.exists() && !srcFiles.equals("") && isInBaseDir(path, srcFiles)) {
                                flag = true;
                                XZipUtils.ZipFiles(path, srcFiles, zipout);
                            }
                        }

                        File zipFile = new File(path + key);
                        fileInfo.setFile(zipFile);
                        fileInfo.setFileTextName(key);
                        fileInfo.setKeyParam(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(values.length() == 1){
                    // With a single name, flag follows whether that one file was zipped.
                    if ("1".equals(isOneFileZip)) {
                        try {
                            for (int i = 0, length = values.length(); i < length; i++) {
                                String srcFiles = values.getString(i);
                                File file = new File(path + values.getString(i));
                                if (file.exists() && !srcFiles.equals("") && isInBaseDir(path, srcFiles)) {
                                    flag = true;
                                    XZipUtils.ZipFiles(path, srcFiles, zipout);
                                } else {
                                    flag = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        File zipFile = new File(path + key);
                        fileInfo.setFile(zipFile);
                        fileInfo.setFileTextName(key);
                        fileInfo.setKeyParam(key);
                    }else {
                        // Without zipping, the file is sent under its own name, and the key is
                        // used only as the request parameter name.
                        String srcFiles = values.getString(0);
                        File file = new File(path + values.getString(0));
                        if (file.exists() && !srcFiles.equals("") && isInBaseDir(path, srcFiles)) {
                            File ppFile = new File(path + values.getString(0));
                            fileInfo.setFile(ppFile);
                            fileInfo.setFileTextName(values.getString(0));
                            fileInfo.setKeyParam(key);
                            flag = true;
                        }
                    }
                }else {
                    // An empty array ends the whole upload with an error, even when earlier keys
                    // were already prepared.
                    callbackContext.error("");
                    flag = false;
                    closeZip(zipout);
                    return;
                }

                // Closed after each key so the zip entries are written out before the file is
                // uploaded.
                closeZip(zipout);
                //需要添加到fileList
                if (flag) fileList[index++] = fileInfo;
            }

            final RequestFilesFenrevexCallback fenrevexCallback = new RequestFilesFenrevexCallback();
            fenrevexCallback.setCallBackContext(callbackContext);
            // Sent with the fixed id 9011 instead of requestId; the result is handled by
            // RequestFilesFenrevexCallback.
            SEHttpUtils.getInstance(mActivity).postFiles(url, 9011, parameter.toString(), fileList, fenrevexCallback);
        }
    }

    /**
     * Compares canonical paths so that ".." segments and links are resolved first. For example,
     * base "/d/h5/" with name "../x" resolves to "/d/x", which does not start with "/d/h5/", so
     * the result is false. The trailing separator stops "/d/h5x" from matching. An IOException
     * counts as outside.
     */
    private static boolean isInBaseDir(String base, String name) {
        try {
            String basePath = new File(base).getCanonicalPath() + File.separator;
            return new File(base + name).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts null and only prints a close failure.
     */
    private static void closeZip(ZipOutputStream zipout) {
        if (zipout == null) return;
        try {
            zipout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so the duplicate check and the shared fields are updated by one thread at a
     * time. When parameter is missing, jsonData keeps the previous call's value, and the request
     * then needs a reqHead.
     */
    protected synchronized void request(final CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (args.length() > 0) {
            JSONObject argsJson = args.getJSONObject(0);
            if (argsJson.has("method")) {
                url_method = argsJson.getString("method");
            } else {
                url_method = "post";
            }
            if (argsJson.has("url")) {
                url_do = argsJson.getString("url");
            }
            if (argsJson.has("parameter")) {
                jsonData = argsJson.getJSONObject("parameter");
                // Returns with no callback at all while an identical parameter string is still
                // outstanding.
                if (jsonData.toString().equals(reqPrams)) return;
                reqPrams = jsonData.toString();
            }
            nowUrl = url_do;
            nowOpId = jsonData.optJSONObject("reqHead").optString("opId").trim();
            // token值
            if ("802&809".contains(Switch.bankID)) {
                String token = FMAgent.onEvent(cordova.getActivity());
                jsonData.optJSONObject("reqHead").put("black_box", token);
            }
            //添加版本号
            JSONObject pJsonObject = PublicReqHead.getPublicParameter(cordova.getActivity());
            String isWifi = pJsonObject.optString("isWifi");
            String clientInfo = pJsonObject.optString("clientInfo");
            jsonData.optJSONObject("reqHead").put("version_num", pJsonObject.optString("version_num"));
            jsonData.optJSONObject("reqHead").put("posX", pJsonObject.optString("posX"));
            jsonData.optJSONObject("reqHead").put("posY", pJsonObject.optString("posY"));
            jsonData.optJSONObject("reqHead").put("isWifi", isWifi);
            jsonData.optJSONObject("reqHead").put("clientInfo", clientInfo);
            jsonData.optJSONObject("reqHead").put("referer", BaseUrl.getBaseUrl(cordova.getActivity()));
            jsonData.optJSONObject("reqHead").put("transAddr", pJsonObject.optString("transAddr"));
            // rqId is overwritten only when one of these two switches is on; otherwise the page's
            // own value stays.
            if (Switch.isSDK || Switch.rqIdBeChanged) {
                jsonData.optJSONObject("reqHead").put("rqId", pJsonObject.optString("rqId"));
            }

            if (argsJson.has("isHideLoadingView")) {
                objectIshlv = argsJson.getString("isHideLoadingView");
            }
        }
        if (mActivity == null) {
            mActivity = (CordovaActivity) cordova.getActivity();
        }
        if (url_method.equals("post")) {
            if (!mActivity.isFinishing()) {
                // The loading view is shown only for "0"; "1" shows nothing.
                if (objectIshlv.equals("0")) {
                    cordova.onMessage(NativeViewBean.BASE_PROGRESS, NativeViewBean.BASE_PROGRESS);
                } else if (objectIshlv.equals("1")) {
                }
            }
            requestId++;
            SELog.i(TAG, "...............................start HttpRequestPlugin request...............................");
            // These dispatcher counts are read only for the log line below.
            int maxRequestsPerHost = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().getMaxRequestsPerHost();
            int runningCallsCount = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
            int queuedCallsCount = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount();
            SELog.d(TAG, "h5 post request id:" + requestId + " getMaxRequestsPerHost total: " + maxRequestsPerHost + " : " + runningCallsCount + " : " + queuedCallsCount);

            final MyFenrevexCallback fenrevexCallback = new MyFenrevexCallback();
            fenrevexCallback.setCallBackContext(callbackContext);
            // The loading view is dismissed on success only when this request showed it, but
            // onError always dismisses it.
            fenrevexCallback.closeLoadingView = "0".equals(objectIshlv);
            fenrevexCallback.mUrl = url_do;

            // 若设备变更，则清除设备信息
            if (!new DeviceUtil(mActivity).checkDeviceMsg(mActivity)) {
                SPUtil.clear(mActivity);
                jsonData.optJSONObject("reqHead").remove("sid");
            }

            SEHttpUtils.getInstance(mActivity).post(url_do, requestId, jsonData.toString(), fenrevexCallback);
        } else if (url_method.equals("get")) {
            // Any method other than "post" or "get" is ignored, and neither branch answers the
            // page.
            SELog.e(TAG, "get isn't useful");
        }
    }

    public class MyFenrevexCallback extends FenrevexCallback {
        CallbackContext mCallBackContext;
        String mUrl;

        public void setCallBackContext(CallbackContext callBackContext) {
            this.mCallBackContext = callBackContext;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            SELog.e(TAG,"~~~~ fenrevexCallback.onError ~~~~ h5 post request onError id:" + id + e.getClass().getSimpleName() + ", with msg: " + e.getMessage());

            String errStr;
            // SSLHandshakeException is a subclass of IOException, so it must be tested first, or
            // certificate errors would show the network message AE1005.
            if (e instanceof SSLHandshakeException) { //证书错误
                errStr = mActivity.getString(R.string.AE1006);
            } else if (e instanceof IOException) { //网络连接异常
                errStr = mActivity.getString(R.string.AE1005);
            } else if (e instanceof FenrevexTipException) { //跳过tip提示，直接显示提示信息
                errStr = e.getMessage();
            } else { //其他的都显示AE1007
                errStr = mActivity.getString(R.string.AE1007);
            }
            // Releases the duplicate guard in request().
            reqPrams = "0";
            // 调用web loading disss(同时应给web传递失败callback)
            cordova.onMessage(NativeViewBean.BASE_PROGRESS_DISS, NativeViewBean.BASE_PROGRESS_DISS);
            mCallBackContext.error(errStr);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            //progress是传过来的百分比值,这里可以加上你处理百分比的逻辑
        }

        @Override
        public void onResponse(String response, int id) {

            SELog.i(TAG,"...............................end HttpRequestPlugin request...............................");

            if (closeLoadingView) {
                cordova.onMessage(NativeViewBean.BASE_PROGRESS_DISS, NativeViewBean.BASE_PROGRESS_DISS);
            }

            reqPrams = "0";

            JSONObject jsonObj = null;
            try {
                // A JSON parse failure sends AE1007 and leaves jsonObj null, so the switch below
                // is skipped.
                if (!TextUtils.isEmpty(response))
                    jsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                mCallBackContext.error(mActivity.getString(R.string.AE1007));
            }
            // An empty response gives no callback at all, nor does any result code
            // outside the four listed.
            if (jsonObj != null) {
                // 返回错误码对应的结果处理
                int result = CordovaUtils.resultOfRequestData(mUrl, jsonObj, "", mCallBackContext, mActivity);
                switch (result) {
                    case CordovaUtils.RESULT_COOPERATION:         // 处理后，再交给H5进行结果处理
                        mCallBackContext.success(response);
                        break;
                    case CordovaUtils.RESULT_CHECK_CNNB_RESULT:   // 处理后，根据返回结果，自动进行下一步
                        mCallBackContext.success(response);
                        break;
                    case CordovaUtils.RESULT_NO_ACTION:           // 未做处理，返回处理完成标识
                        mCallBackContext.success(response);
                        break;
                    case CordovaUtils.RESULT_OK:                  // 返回“true”，进入下一步
                        mCallBackContext.success(response);
                        break;
                }
            }
        }
    }


    /**
     * requestFile 上传文件的回调
     */
    public class RequestFilesFenrevexCallback extends FenrevexCallback {
        CallbackContext mCallBackContext;

        public void setCallBackContext(CallbackContext callBackContext) {
            this.mCallBackContext = callBackContext;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            SELog.e(TAG, "~~~~~~~~~~~~ RequestFilesFenrevexCallback.onError ~~~~~~~~~~~~ h5 post request onError id:" + id);

            String errStr;
            if (e instanceof SSLHandshakeException) { //证书错误
                errStr = mActivity.getString(R.string.AE1006);
            } else if (e instanceof IOException) { //网络连接异常
                errStr = mActivity.getString(R.string.AE1005);
            } else { //其他的都显示AE1007
                errStr = mActivity.getString(R.string.AE1007);
            }
            reqPrams = "0";
            // 调用web loading disss(同时应给web传递失败callback)
            cordova.onMessage(NativeViewBean.BASE_PROGRESS_DISS, NativeViewBean.BASE_PROGRESS_DISS);
            mCallBackContext.error(errStr);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            //progress是传过来的百分比值,这里可以加上你处理百分比的逻辑
        }

        @Override
        public void onResponse(String response, int id) {
            // 清除进度条
            if ("0".equals(objectIshlv)) {
                cordova.onMessage(NativeViewBean.BASE_PROGRESS_DISS, NativeViewBean.BASE_PROGRESS_DISS);
            }

            reqPrams = "0";

            // An empty response body is reported as an error with an empty message.
            if (!TextUtils.isEmpty(response)) {
                mCallBackContext.success(response);
            } else
                mCallBackContext.error("");
        }
    }
}
