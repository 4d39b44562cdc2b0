/*
 * Builds the JSON request headers for many server operations, among them NFC, messaging, menu and
 * icon downloads, gestures, bank lookups and contacts. Instances come from getIntance;
 * DownUpFileManager and GestureManager each take one for their activity. The constructor creates a
 * DeviceUtil for the activity before init runs. getZXYHUpMenuReqHead starts from PublicReqHead's
 * common fields and adds the bank, operation and "ARD." version fields.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.misarel.andJni.JniLib1555402549;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.Contact;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.utils.ApplicationUtil;
import fenrevex.ebank.base.utils.DeviceUtil;
import fenrevex.ebank.base.utils.Switch;

public class HeadManager {

    private static HeadManager instance;
    /**
     * A strong reference, unlike FilePathManager's weak one; getZXYHUpMenuReqHead uses it for the
     * common header, MenuManager and the version lookup.
     */
    private Activity mContext;
    private PublicReqHead requestRspHead;
    private DeviceUtil mDevice;
    /**
     * mDevice is created before init(), so init can use both mContext and mDevice.
     */
    private HeadManager(Activity context){
        this.mContext = context;
        mDevice = new DeviceUtil(mContext);
        init();
    }

    private void init(){
        JniLib1555402549.cV(this, 755);
    }

    public static HeadManager getIntance(Activity context){
        return (HeadManager) JniLib1555402549.cL(context, 750);
    }

    /**
     * 写卡
     */
    public JSONObject getNFCwrite() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 746);
    }


    // 鉴权
    public JSONObject getNFCauthentication() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 742);
    }

    /**
     * 鉴权确认
     */
    public JSONObject getNFCcommitAuth() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 744);
    }

    /**
     * 转账汇款
     */
    public JSONObject getNFCtransfer() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 745);
    }

    /**
     * 取消业务
     */
    public JSONObject getNFCcancle() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 743);
    }

    /**
     * 消息推送
     */
    public JSONObject getMSG() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 740);
    }

    public JSONObject getHCE() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 739);
    }

    /**
     * 秒杀header
     */
    public JSONObject getSeckillHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 747);
    }

    public JSONObject getTimePokeHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 748);
    }

    /**
     * 下载意见反馈header
     *
     * @param activity
     */
    public JSONObject getDownFeedHead(Activity activity) throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, activity, 731);
    }

    public JSONObject getDownMenuVerHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 733);
    }

    /**
     * 菜单图标请求报文
     */
    public JSONObject getDownIconHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 732);
    }

    public JSONObject getDownZipHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 734);
    }

    /**
     * <pre><b>说明：</b><br>
     *     手势密码登录
     * </pre>
     */
    public JSONObject getGestureLoginHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 735);
    }

    /**
     * <pre><b>说明：</b><br>
     *     设置手势密码
     * </pre>
     */
    public JSONObject getGestureSetHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 737);
    }

    /**
     * <pre><b>说明：</b><br>
     *     获取gesture信息
     * </pre>
     */
    public JSONObject getGestureRandom() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 736);
    }

    /**
     * <pre><b>说明：</b><br>
     *     校验手势密码
     * </pre>
     */
    public JSONObject getGestureVerifyHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 738);
    }

    public JSONObject getCheckBankNumHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 723);
    }

    public JSONObject getCheckProvinceHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 728);
    }

    public JSONObject getCheckNorTransferBankHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 727);
    }

    public JSONObject getCheckNorRemitBankHead(String type) throws JSONException { 
        return (JSONObject) JniLib1555402549.cL(this, type, 726);
    }

    public JSONObject getCheckBranchHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 724);
    }

    public JSONObject getCheckContactHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 725);
    }


    /**
     * 获取上送菜单的请求包头
     */
    public JSONObject getUpMenuReqHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 749);
    }

    private JSONObject getPublicHead() throws JSONException{
        return (JSONObject) JniLib1555402549.cL(this, 752);
    }

    /**
     * 上送菜单的请求包头
     *
     * @return
     * @throws JSONException
     */
    public JSONObject getZXYHUpMenuReqHead() throws JSONException {
        // This empty object is replaced on the next line by the common header from PublicReqHead.
        JSONObject obj = new JSONObject();
        obj = PublicReqHead.getPublicParameter(mContext);
        try {
            // The bank id comes from MenuManager here, whereas GestureManager.reqGestureSet uses
            // Switch.bankID.
            obj.put("bkId", MenuManager.getInstance(mContext).getBkId());
            obj.put("opId", "ebus_DBModulesInfo");
            // Version name "3.2.0" of the package named by Switch.pkgName gives "ARD.3.2.0".
            obj.put("appVer", "ARD."+ApplicationUtil.getVersionName(mContext,Switch.pkgName));
            // Android release "10" gives "ARD.10".
            obj.put("osVer", "ARD."+Build.VERSION.RELEASE);

        } catch (JSONException e) {
            // A failed put is only printed; keys added before it stay in the returned header.
            e.printStackTrace();
        }

        return obj;
    }

    public JSONObject getDelContactHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 729);
    }

    /**
     * 获取作废别行签约模式预览报文头
     * @param obj
     */
    public JSONObject getCancelVisaHead(Contact obj) throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, obj, 722);
    }
    public JSONObject getActiveCollectionNumHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 720);
    }

    public JSONObject getMyAccountsQueryHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 741);
    }

    public JSONObject getDialogBackQueryHead() throws JSONException {
        return (JSONObject) JniLib1555402549.cL(this, 730);
    }

    /**
     * 获取app版本号
     *
     * @param context
     */
    public String getAppVersion(Context context) {
        return (String) JniLib1555402549.cL(this, context, 721);
    }

    /**
     * 获取时间
     */
    private String getLongTime() {
        return (String) JniLib1555402549.cL(this, 751);
    }

    /**
     * 获取apk的版本号
     *
     * @param act
     */
    private String getVersionName(Context act) {
        return (String) JniLib1555402549.cL(this, act, 754);
    }


    /**
     * 判断wifi连接情况
     */
    private String isWifi() {
        return (String) JniLib1555402549.cL(this, 756);
    }

    private String getSubmitKey(){
        return (String) JniLib1555402549.cL(this, 753);
    }

}
