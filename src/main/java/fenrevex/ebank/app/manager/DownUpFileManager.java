/*
 * Prepares download requests for web packages, menu icons and menu versions for a given Module,
 * and deletes the matching local zips. The constructor stores the activity and takes the shared
 * HeadManager before calling init. Instances come from getIntance.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;

import com.misarel.andJni.JniLib1555402549;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.Module;

public class DownUpFileManager {

    private static DownUpFileManager instance;
    private Activity mContext;
    private HeadManager mHeadManager;
    /**
     * Static and mutable, so there is one value for the whole process and any class may read or
     * change it.
     */
    public static boolean IS_UP_WEB_PUBLIC = false;

    /**
     * init() runs last, after mContext and mHeadManager are set, so it can use both.
     */
    private DownUpFileManager(Activity context){
        this.mContext = context;
        mHeadManager = HeadManager.getIntance(mContext);
        init();
    }

    private void init(){
        JniLib1555402549.cV(this, 693);
    }

    //Web公共资源
    private JSONObject getDownWebPubZipReqData() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 690);
    }

    public String getDownZipReqInfo(Module mod) throws JSONException {
        return (String) JniLib1555402549.cL(this, mod, 686);
    }

    private JSONObject getDownZipReqData(Module mod) throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, mod, 691);
    }

    public String getDownIconReqInfo(Module mod) throws JSONException {
        return (String) JniLib1555402549.cL(this, mod, 684);
    }

    private JSONObject getDownIconReqData(Module mod) throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, mod, 688);
    }

    public String getDownMenuVerReqInfo(Module mod) throws JSONException {
        return (String) JniLib1555402549.cL(this, mod, 685);
    }

    private JSONObject getDownMenuVerReqData(Module mod) throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, mod, 689);
    }

    public void deleteWebZip(String id){
        JniLib1555402549.cV(this, id, 683);
    }

    public void deleteIconZip(String id){
        JniLib1555402549.cV(this, id, 681);
    }

    public void deleteWebPublicZip(){
        JniLib1555402549.cV(this, 682);
    }

    /**
     * @param subMenuVer(子菜单版本)
     */
    public String getSubmenuVer(String subMenuVer) throws JSONException {
        return (String) JniLib1555402549.cL(this, subMenuVer, 687);
    }

    public static DownUpFileManager getIntance(Activity context){
        return (DownUpFileManager) JniLib1555402549.cL(context, 692);
    }
}
