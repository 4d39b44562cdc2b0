/*
 * Holds the module list and builds the JSON request for the ebus_ModuleDownload operation.
 * getReqInfo_ModuleDownload takes the public request head from PublicReqHead, adds the bank and
 * operation ids, then adds a reqData whose info.codeTab lists the web ids to fetch, each at
 * version 0. getModule searches the list given to setAllModules, so that setter must run before
 * any lookup.
 */
package fenrevex.ebank.app.util;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.utils.Switch;

/**
 * 模块操作相关的工具类
 */
public class ModuleUtil {

    private static final String TAG = "ModuleUtil";

    private static ModuleUtil instance;

    private List<Module> mAllModules = null;
    /**
     * Web id of the shared public package; every download request's codeTab includes it.
     */
    private String commonWebId = "2000010";

    private Activity mAct;

    public ModuleUtil(Activity act) {
        this.mAct = act;
    }

    public void setAllModules(List<Module> allModules) {
        mAllModules = allModules;
    }


    /**
     * 根据模块id找到Module.
     */
    public Module getModule(String moduleId) {

        if (mAllModules != null) {
            for (Module module : mAllModules) {
                // Only the stored id is trimmed before comparing, so the argument must already be
                // trimmed; null is returned when the list is unset or nothing matches.
                if (module.getModuleId().trim().equals(moduleId)) {
                    return module;
                }
            }
        } else {
            Log.e(TAG, "###############---------ERROR: 菜单集合为空！----------#################");
        }
        return null;
    }



    /**
     * 获取请求下载模块的json串
     */
    public String getReqInfo_ModuleDownload(Module module) {

        JSONObject reqJson = null;
        JSONObject reqHead, privateHead, reqData;

        reqHead = new JSONObject();
        reqData = new JSONObject();
        privateHead = new JSONObject();

        try {
            reqHead = PublicReqHead.getPublicParameter(mAct);
            reqHead.put("bkId", Switch.bankID);
            reqHead.put("opId", "ebus_ModuleDownload");

            reqJson = new JSONObject();
            reqJson.put("reqHead", reqHead);

            // A null module requests only the common package; otherwise both the module's own id
            // and the common id are requested.
            if (module == null) {
                //下载一个webpub.zip,目的zip是公共动态文件。
                reqData = getDownWebPubZipReqData();

            } else {
                reqData = getDownZipReqData(module);
            }
            reqJson.put("reqData", reqData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqJson.toString();
    }

    /**
     * 获取满足下载公共webID的请求UA的key ：info.
     */
    private JSONObject getDownWebPubZipReqData() throws JSONException {
        JSONObject reqData = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray codeTab = new JSONArray();
        JSONObject element = new JSONObject();

        element.put("webId", commonWebId);
        element.put("verNum", "0");

        codeTab.put(element);
        info.put("codeTab", codeTab);
        info.put("platform", "10");
        reqData.put("info", info);

        return reqData;
    }


    /**
     * 获取请求下载某个模块的公共webID的请求UA的key ：info.
     */
    private JSONObject getDownZipReqData(Module module) throws JSONException {
        JSONObject reqData = new JSONObject();

        JSONObject info = new JSONObject();
        JSONArray codeTab = new JSONArray();
        JSONObject element = new JSONObject();
        element.put("webId", module.getModuleId());
        element.put("verNum", "0");
        codeTab.put(element);

        // A new element is needed because the first one is already held by codeTab, and changing
        // it would alter that entry. For module id X the array becomes [{webId X, verNum 0},
        // {webId 2000010, verNum 0}].
        element = new JSONObject();
        element.put("webId", commonWebId);
        element.put("verNum", "0");
        codeTab.put(element);

        info.put("codeTab", codeTab);

        info.put("platform", "10");
        reqData.put("info", info);

        return reqData;
    }


    /**
     * Lazily creates one shared instance; the activity is captured only on the first call, and
     * later calls ignore their argument.
     */
    public static ModuleUtil getInstance(Activity act) {
        if (instance == null) {
            instance = new ModuleUtil(act);
        }
        return instance;
    }

}
