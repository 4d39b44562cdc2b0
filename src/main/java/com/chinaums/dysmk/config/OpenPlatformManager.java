/*
 * Connects the app to the dynamic-business open SDK. init hands MyOpenManagerLoader two things: a
 * dialog adapter, and a process delegate that supplies user, client, location and device data. The
 * delegate also forwards list loading, native-page routing, token, payment, network, scan and
 * share requests to the app's own servers, pages and helpers. The delegate objects and maps are
 * built once in init and captured, so later SDK calls reach the same instances. Payment handlers
 * usually store the SDK's DynamicAPICallback on the BaseActivity before starting a page or
 * request, then answer it with a code and an Intent or response. init must run before the SDK can
 * call any delegate, and destroy shuts the loader down.
 */
package com.chinaums.dysmk.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.home.StartMySendActivity;
import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.activity.secondpay.util.EncryptUtil;
import com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity;
import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.callback.NormalCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.LoginHelper;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.DriverInfo;
import com.chinaums.dysmk.model.NewPayCenterOrderParam;
import com.chinaums.dysmk.model.TransactionInfo;
import com.chinaums.dysmk.model.UseraWeb;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.action.GetTokenThirdAction;
import com.chinaums.dysmk.net.action.OpenPayResult;
import com.chinaums.dysmk.net.action.ThirdBizPayOrderAction;
import com.chinaums.dysmk.net.action.VerifyTokenThirdAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetPayStyleAction;
import com.chinaums.dysmk.net.dyaction.opensdk.OpenNormalRequest;
import com.chinaums.dysmk.net.dyaction.opensdk.OpenTokenAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.ServerAPIConfig;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.net.open.action.DisplayBizListAction;
import com.chinaums.dysmk.net.open.action.OpenBaseResponse;
import com.chinaums.dysmk.net.open.utils.PayParamUtils;
import com.chinaums.dysmk.other.GetNewShareInfoTask;
import com.chinaums.dysmk.unifypay.DyUnifyPayOrderingAction;
import com.chinaums.dysmk.unifypay.UnifyPayOrderAction;
import com.chinaums.dysmk.unifypay.UnifyPayOrderParam;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.ResourceNetProcessListener;
import com.chinaums.opensdk.exception.SessionMacKeyNotReachableException;
import com.chinaums.opensdk.exception.UserInvalidException;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.HistoryDataProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.NetConnectProcessor;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.MyOpenManagerLoader;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.GETTokenAction;
import com.chinaums.opensdk.net.action.PayAction;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.Base64Encoder;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsConvertUtil;
import com.chinaums.opensdk.util.UmsIntentDataUtils;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.pppay.quickpay.service.Function;
import com.chinaums.pppay.quickpay.service.ServiceManager;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.chinaums.ucfa.util.ByteUtils;
import com.chinaums.zxing.CaptureActivity;
import com.fenrevex.sdk.FenrevexSDK;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The only field is the static instance. Every delegate handed to the SDK is an anonymous object
 * built by a private factory method, and it reads app state from the app's managers at the moment
 * it is called.
 */
public class OpenPlatformManager implements IManager {
    
    /**
     * The private constructor and the eagerly created instance below make getInstance the only way
     * to reach the manager. Class loading creates the instance, so getInstance needs no locking or
     * null check.
     */
    private OpenPlatformManager() {
    }
    
    private static OpenPlatformManager instance = new OpenPlatformManager();
    
    public static OpenPlatformManager getInstance() {
        return instance;
    }
    
    @Override
    public void init() {
        // The delegate objects and maps are built once here and captured by the IProcessDelegate
        // below. Each getter on that delegate therefore returns the same instance for the life of
        // the loader, not a fresh one per call. Changes to a factory method take effect only after
        // init runs again.
        final OpenDelegateDefined.IOpenDynamicListProcess openDynamicListProcess = getOpenDynamicListProcess();
        final OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule openDynamicResourceHistoryKeyGenerateRule = getOpenDynamicResourceHistoryKeyGenerateRule();
        final OpenDelegateDefined.IDynamicUmsDeviceAndPay dynamicUmsDeviceAndPay = getDynamicUmsDeviceAndPay();
        final OpenDelegateDefined.IOpenDynamicProcessorDelegate dynamicProcessorDelegate = getOpenDynamicProcessorDelegate();
        final Map<String, Class<? extends Activity>> openPageMap = getOpenPageMap();
        final Map<String, String> openConfigMap = getOpenConfigMap();
        final Map<String, Class<? extends IDynamicProcessor>> extProcessorMap = getOpenExtProcessorMap();
        
        // The environment name goes through getOpenEnvironment, which falls back to TEST for any
        // value that matches neither the PROD nor the UAT constant. The backend environment is
        // derived separately from Common.currentEnvironment. The IDialog adapter lets SDK pages
        // reuse the app's own dialogs and loading views.
        MyOpenManagerLoader.initApp(MyApplication.getAppContext(), getOpenEnvironment("PROD"),
                false, Common.getOpenBackendEnvironment(Common.currentEnvironment), new IDialog() {
                    @Override
                    public void showSelect(Context context, View view, String[] lists, int defItem, AbsBizWebView.CallWeb callWeb) {
                        // Any negative default index becomes -1, which AlertDialog's single-choice
                        // list treats as no item checked. For example, -5 becomes -1, while 2
                        // stays 2 and pre-selects the third entry.
                        defItem = defItem < 0 ? -1 : defItem;
                        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                                .setSingleChoiceItems(lists, defItem
                                        , (dialogInterface, ii) -> {
                                            // Choosing an item closes the dialog first and then
                                            // reports the chosen index to the web page. The page
                                            // never gets an answer while the dialog is still
                                            // showing, and dismissing without a choice sends
                                            // nothing.
                                            dialogInterface.dismiss();
                                            callWeb.onCallWeb(ii);
                                        }).show();
                        
                    }
                    
                    @Override
                    public void showLoading(Context context, String s, boolean cancelable) {
                        // When the context is a BaseActivity or a subclass, that activity's own
                        // loading view is used. cancelLoading below must take the same branch for
                        // the same context, or the view it opened here is not the one it closes.
                        if (BaseActivity.class.isAssignableFrom(context.getClass())) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.showLoading();
                        } else {
                            // Any other context falls back to DialogUtil's shared loading dialog.
                            // The message and the cancelable flag are used only on this path,
                            // since BaseActivity.showLoading takes neither.
                            DialogUtil.showLoading(context, s, cancelable);
                        }
                    }
                    
                    @Override
                    public void showHint(Context context, String s) {
                        DialogUtil.showHint(context, s);
                    }
                    
                    @Override
                    public void showInputPinDialog(Context context, String apdu, String cardNo, String title, String message, String face, String back, AbsBizWebView.DialogCallback callback) {
                    }
                    
                    @Override
                    public void showDialogWithTitle(Context context, boolean titleShow, String title, String message, String[] buttons, AtomicInteger result, Runnable cb) {
                        DialogUtil.showDialogWithTitle(context, titleShow, title, message, buttons, result, cb);
                    }
                    
                    @Override
                    public void cancelLoading(Context context) {
                        // Mirrors showLoading: a BaseActivity dismisses its own loading view, and
                        // anything else cancels DialogUtil's loading dialog. The two branch tests
                        // must stay identical, or a loading view stays on screen.
                        if (BaseActivity.class.isAssignableFrom(context.getClass())) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.dismissLoading();
                        } else {
                            DialogUtil.cancelLoading();
                        }
                    }
                }
                , new OpenDelegateDefined.IProcessDelegate() {
                    @Override
                    public OpenDelegateDefined.User getUser() {
                        // Without permission "1" the SDK gets null rather than an empty user. With
                        // that permission, the stored user info is mapped by getUserByAppUser,
                        // which turns a null bean into an empty user object instead of null.
                        UserSysInfoBean u = null;
                        if (UserInfoManager.getInstance().checkPermission("1")) {
                            u = UserInfoManager.getInstance().getDyUserInfo();
                        } else {
                            return null;
                        }
                        return getUserByAppUser(u);
                    }
                    
                    @Override
                    public OpenDelegateDefined.Client getClient() {
                        // A new Client is built on every call, so the SDK always sees the current
                        // version, release type and screen size values.
                        return getClientByAppClient();
                    }
                    
                    @Override
                    public OpenDelegateDefined.Location getLocation() {
                        return getLocationByAppLocation();
                    }
                    
                    @Override
                    public OpenDelegateDefined.Location getActiveLocation(String type, Handler handler, DynamicAPICallback callback) {
                        return null;
                    }
                    
                    @Override
                    public OpenDelegateDefined.Device getDevice() {
                        // The device comes from the driver info stored in DataManager, so the SDK
                        // gets null whenever no driver info is stored.
                        return getDeviceByAppDevice(DataManager.getDriverInfo());
                    }
                    
                    @Override
                    public ExternalSession getExternalSessionBean() {
                        return null;
                    }
                    
                    @Override
                    public void processUserInvalid(Context context) {
                    }
                    
                    @Override
                    public Class<? extends IDynamicBizActivity> getOpenDynamicBizActivityClazz() {
                        // SDK business pages are opened in DynamicBizActivity. The BaseActivity
                        // casts in the payment handlers below rely on the activities they receive
                        // being BaseActivity instances.
                        return DynamicBizActivity.class;
                    }
                    
                    @Override
                    public String getOpenConfigProperty(String key) {
                        // Lookups read the map captured at init; an unknown key yields null.
                        return openConfigMap.get(key);
                    }
                    
                    @Override
                    public Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap() {
                        return extProcessorMap;
                    }
                    
                    @Override
                    public OpenDelegateDefined.IOpenDynamicListProcess getDynamicUmsNet() {
                        return openDynamicListProcess;
                    }
                    
                    @Override
                    public OpenDelegateDefined.IDynamicUmsDeviceAndPay getDynamicUmsDeviceAndPay() {
                        return dynamicUmsDeviceAndPay;
                    }
                    
                    @Override
                    public OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule getDynamicResourceHistoryKeyGenerateRule() {
                        return openDynamicResourceHistoryKeyGenerateRule;
                    }
                    
                    @Override
                    public Map<String, Class<? extends Activity>> getDynamicOpenPageMap() {
                        return openPageMap;
                    }
                    
                    @Override
                    public OpenDelegateDefined.IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate() {
                        return dynamicProcessorDelegate;
                    }
                    
                    @Override
                    public void getDysmkToken(Context context, IRequestCallback callback) {
                        // Adapts the app's token call to the SDK callback. On success only the
                        // token is copied into a new GETTokenAction.Response. On a server or
                        // network error the SDK gets an empty response with the original error
                        // code and text, and a timeout is forwarded unchanged.
                        ServerAPI.getOpenSdkToken(context, true, new AbsNetCallLoadingViewListener<OpenTokenAction.Response>(context, false) {
                            @Override
                            public void onSuccess(Context context, OpenTokenAction.Response response) {
                                GETTokenAction.Response responses = new GETTokenAction.Response();
                                responses.token = response.getDataObj().getToken();
                                callback.onSuccess(context, responses);
                            }
                            
                            @Override
                            public void onError(Context context, String errCode, String errInfo, OpenTokenAction.Response rspObj) {
                                GETTokenAction.Response responses = new GETTokenAction.Response();
                                callback.onError(context, errCode, errInfo, responses);
                            }
                            
                            @Override
                            public void onNetError(Context context, String errCode, String errInfo, int status) {
                                GETTokenAction.Response responses = new GETTokenAction.Response();
                                callback.onError(context, errCode, errInfo, responses);
                            }
                            
                            @Override
                            public void onTimeout(Context context) {
                                callback.onTimeout(context);
                            }
                        });
                    }
                }
        );
        
    }
    
    @Override
    public void destroy() {
        // Shuts down the loader set up in init. The delegates captured there are rebuilt only when
        // init runs again.
        MyOpenManagerLoader.destroy();
    }
    
    /**
     * Maps an environment name to the SDK enum by comparing it against the OpenConst constants.
     * The constant is the receiver of equals, so a null argument does not throw; null or any
     * unknown name gives TEST.
     */
    private OpenEnvironment getOpenEnvironment(String environment) {
        if (OpenConst.Environment.PROD.equals(environment)) {
            return OpenEnvironment.PROD;
        } else if (OpenConst.Environment.UAT.equals(environment)) {
            return OpenEnvironment.UAT;
        } else {
            return OpenEnvironment.TEST;
        }
    }
    
    /**
     * Always returns a non-null UseraWeb. A null bean gives an empty one, and an exception part
     * way through returns the user with only the fields set before the failing call. The nickname
     * and address are always empty strings, while the session id, IP and MAC come from the session
     * and the device rather than from the bean.
     */
    private OpenDelegateDefined.User getUserByAppUser(UserSysInfoBean userInfo) {
        UseraWeb user = new UseraWeb();
        if (userInfo == null) {
            return user;
        }
        try {
            user.setCode(userInfo.getUsrSysId());
            user.setSessionId(SessionManager.getInstance().getDySessionID());
            // realName and certifName both hold the certification name, while name holds the user
            // id and code holds the user system id.
            user.setRealName(userInfo.getCertifName());
            user.setName(userInfo.getUserId());
            user.setNickName("");
            user.setEmail(userInfo.getEmail());
            user.setMobile(userInfo.getPhone());
            user.setSex(userInfo.getSex());
            user.setIsAuth(userInfo.getIdentifyState());
            user.setCertificateType(userInfo.getCertifType());
            user.setCertificateNumber(userInfo.getCertifID());
            // Country code is set from the province code and country from the province name; both
            // lines read province fields.
            user.setCountryCode(userInfo.getProvinceCode());
            user.setCountry(userInfo.getProvinceName());
            user.setProvinceCode(userInfo.getProvinceCode());
            user.setProvince(userInfo.getProvinceName());
            user.setCityCode(userInfo.getCityCode());
            user.setCity(userInfo.getCityName());
            user.setDistrictCode(userInfo.getDistrictCode());
            user.setDistrict(userInfo.getDistrictName());
            user.setAddress("");
            // IP and MAC are read from the device on every call. If either lookup throws, the
            // fields after it, including certifName, creditCode and enterpriseName, stay unset.
            user.setIp(DeviceUtils.getIp(MyApplication.getAppContext()));
            user.setMac(DeviceUtils.getWifimac(MyApplication.getAppContext()));
            user.setCertifName(userInfo.getCertifName());
            user.setCreditCode(userInfo.getCreditCode());
            user.setEnterpriseName(userInfo.getEnterpriseName());
        } catch (Exception e) {
            LogUtils.e("", e);
            return user;
        }
        return user;
    }
    
    /**
     * Builds the client description from ConfigManager, DeviceUtils, DataManager and Common. The
     * system code is a fixed value, and the screen width and height are converted to strings. A
     * failure in any getter is logged, and the client is returned with only the fields set before
     * it.
     */
    private OpenDelegateDefined.Client getClientByAppClient() {
        OpenDelegateDefined.Client client = new OpenDelegateDefined.Client();
        try {
            client.setSysCode("53005000");
            client.setType(ConfigManager.getOpenOSType());
            client.setVersion(ConfigManager.getAppVersion());
            client.setReleaseState(ConfigManager.getReleaseType());
            client.setAppName(ConfigManager.getAppName());
            client.setImei(DeviceUtils.getIMEI(MyApplication.getAppContext()));
            client.setImsi(DeviceUtils.getIMSI(MyApplication.getAppContext()));
            client.setScreenDisplayWidth(String.valueOf(DataManager.getScreen_width()));
            client.setScreenDisplayHeight(String.valueOf(DataManager.getScreen_height()));
            // The box id is Common.mDeviceId as it is when this runs; it is not read from
            // DriverInfo.
            client.setBoxId(Common.mDeviceId);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return client;
    }
    
    /**
     * Blank location fields are replaced by empty strings, so the SDK never gets null for them.
     * Returns null only when an exception is thrown before the Location object is created;
     * otherwise it returns a partly or fully filled object.
     */
    private OpenDelegateDefined.Location getLocationByAppLocation() {
        OpenDelegateDefined.Location location = null;
        try {
            String province = LocationManager.getProvince();
            String city = LocationManager.getCity();
            String district = LocationManager.getDistrict();
            String mCoorType = LocationManager.getCoorType();
            String mLocY = LocationManager.getLocY();
            String mLocX = LocationManager.getLocX();
            String mLocZ = LocationManager.getLocZ();
            if (UmsStringUtils.isBlank(province)) {
                province = "";
            }
            if (UmsStringUtils.isBlank(city)) {
                city = "";
            }
            if (UmsStringUtils.isBlank(district)) {
                district = "";
            }
            if (UmsStringUtils.isBlank(mCoorType)) {
                mCoorType = "";
            }
            if (UmsStringUtils.isBlank(mLocY)) {
                mLocY = "";
            }
            if (UmsStringUtils.isBlank(mLocX)) {
                mLocX = "";
            }
            if (UmsStringUtils.isBlank(mLocZ)) {
                mLocZ = "";
            }
            location = new OpenDelegateDefined.Location();
            // The country is a fixed value; only province, city and district come from
            // LocationManager.
            location.setCountry("中国");
            location.setProvince(province);
            location.setCity(city);
            location.setDistrict(district);
            // Y is stored as latitude, X as longitude and Z as altitude. For example, a blank Y
            // becomes an empty latitude string rather than null.
            location.setLatitude(mLocY);
            location.setLongitude(mLocX);
            location.setAltitude(mLocZ);
            location.setCoorType(mCoorType);
            // The chosen city comes from the user's selected city code, not from the located city.
            // For a "city" area its own name is used, and for a "district" area its parent's name.
            // Any other area type, or a code with no area, leaves the chosen city unset.
            AreaListPack.Area area = DynamicResourceManager.getInstance().getAreaByCode(UserInfoManager.getInstance().getCityCode().city_code);
            if (area != null) {
                if ("city".equals(area.getAreaType())) {
                    location.setChosenCity(area.getAreaName());
                } else if ("district".equals(area.getAreaType())) {
                    location.setChosenCity(area.getParent().getAreaName());
                }
            }
            // The city code is also the user's selected one. The display-list history key below
            // reads it through this method.
            location.setCityCode(UserInfoManager.getInstance().getCityCode().city_code);
        } catch (Exception e) {
            LogUtils.e("", e);
            return location;
        }
        return location;
    }
    
    /**
     * Copies each DriverInfo field onto the SDK Device. A null DriverInfo gives null, and an
     * exception in a setter is logged and the partly filled device is returned. The numeric driver
     * id is converted to a string.
     */
    public OpenDelegateDefined.Device getDeviceByAppDevice(DriverInfo driverInfo) {
        OpenDelegateDefined.Device device = null;
        try {
            if (driverInfo == null) {
                return null;
            }
            device = new OpenDelegateDefined.Device();
            device.setDriverId(String.valueOf(driverInfo.driverId));
            device.setDriverName(driverInfo.driverName);
            device.setModel(driverInfo.model);
            device.setIsSupportedLCD(driverInfo.isSupportedLCD);
            device.setIsUsbConnected(driverInfo.isUsbConnected);
            device.setIsSupportedIC(driverInfo.isSupportedIC);
            device.setIsSupportedBluetooth(driverInfo.isSupportedBluetooth);
            device.setIsSupportedPrinter(driverInfo.isSupportedPrinter);
            device.setIsSupportedTrack2(driverInfo.isSupportedTrack2);
            device.setIsSupportedTrack1(driverInfo.isSupportedTrack1);
            device.setIsOldDevice(driverInfo.isOldDevice);
            device.setManufacturer(driverInfo.manufacturer);
            device.setBatteryLevel(driverInfo.batteryLevel);
            device.setIsSupportedTrack3(driverInfo.isSupportedTrack3);
            device.setFirmwareVersion(driverInfo.firmwareVersion);
            device.setIsSupportedPINPad(driverInfo.isSupportedPINPad);
            device.setIsCharging(driverInfo.isCharging);
            device.setHardwareVersion(driverInfo.hardwareVersion);
            device.setIsAIDLoaded(driverInfo.isAIDLoaded);
            device.setIsRIDLoaded(driverInfo.isRIDLoaded);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return device;
    }
    
    /**
     * Only the display-list key depends on app state: it is the selected city code read through
     * getLocationByAppLocation. The recommend, personal and ads list keys are always empty
     * strings.
     */
    private OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule getOpenDynamicResourceHistoryKeyGenerateRule() {
        return new OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule() {
            @Override
            public String getKeyForDisplayBizList() {
                OpenDelegateDefined.Location location = getLocationByAppLocation();
                return location.getCityCode();
            }
            
            @Override
            public String getKeyForRecommendBizList() {
                return "";
            }
            
            @Override
            public String getKeyForPersonalBizList() {
                return "";
            }
            
            @Override
            public String getKeyForDisplayAdsBizList() {
                return "";
            }
        };
    }
    
    /**
     * The display list is fetched in one of two ways, chosen on each call by
     * ConfigUtils.isDyOpenConfig(). The batch update, refresh and history methods pass the work to
     * DynamicResourceManager together with the SDK's multi-listener.
     */
    private OpenDelegateDefined.IOpenDynamicListProcess getOpenDynamicListProcess() {
        return new OpenDelegateDefined.IOpenDynamicListProcess() {
            @Override
            public void getPersonalBizList(ResourceNetProcessListener<OpenDelegateDefined.IPersonalBizListResponse> personalBizListResponseResourceNetProcessListener) {
            
            }
            
            @Override
            public void getDisplayBizList(ResourceNetProcessListener<OpenDelegateDefined.IDisplayBizListResponse> listener) {
                if (ConfigUtils.isDyOpenConfig()) {
                    // This placeholder, with empty ads and biz strings, is what the listener
                    // receives instead of an error whenever ConfigManager.isSand() is true and the
                    // request errs, fails on the network or times out.
                    DisplayBizListAction.Response response = new DisplayBizListAction.Response();
                    response.ads = "";
                    response.biz = "";
                    // A null selected city code is sent as an empty string, so the request always
                    // carries a non-null area.
                    ServerAPI.bizDisplayList(null, UserInfoManager.getInstance().getCityCode().city_code != null ?
                            UserInfoManager.getInstance().getCityCode().city_code : "", false,
                            new AbsNetCallListener<com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction.Response>() {
                                @Override
                                public void onSuccess(Context context, com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction.Response dyResponse) {
                                    // The app's response is copied into the SDK's
                                    // DisplayBizListAction.Response, keeping ads, biz and the
                                    // error code and text. The listener thus sees the same type it
                                    // gets from the other branch.
                                    com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction.DisplayBizListBean bizList = dyResponse.getDataObj();
                                    DisplayBizListAction.Response sdkResponse = new DisplayBizListAction.Response();
                                    sdkResponse.ads = bizList.getAds();
                                    sdkResponse.biz = bizList.getBiz();
                                    sdkResponse.errCode = dyResponse.errCode;
                                    sdkResponse.errInfo = dyResponse.errInfo;
                                    listener.onUpdated(sdkResponse);
                                }
                                
                                @Override
                                public void onError(Context context, String errCode, String errInfo, com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction.Response rspObj) {
                                    if (ConfigManager.isSand()) {
                                        // On a server error the placeholder is delivered as an
                                        // update when isSand() is true. Otherwise the listener
                                        // gets onError with the server's error text as both
                                        // message and exception text.
                                        listener.onUpdated(response);
                                    } else {
                                        listener.onError(errInfo, new Exception(errInfo));
                                    }
                                }
                                
                                @Override
                                public void onNetError(Context context, String errCode, String errInfo, int status) {
                                    Exception e = null;
                                    // Network errors become typed exceptions the SDK can tell
                                    // apart. Status 412 with code 2000 or 2100 gives
                                    // UserInvalidException; code 40004 at any status gives
                                    // SessionMacKeyNotReachableException; anything else gives a
                                    // plain Exception with the error text. For example, 412 with
                                    // "2100" gives UserInvalidException, but 500 with "2100" gives
                                    // a plain Exception.
                                    if (status == 412 && ("2000".equals(errCode) || "2100".equals(errCode))) {
                                        e = new UserInvalidException();
                                    } else if ("40004".equals(errCode)) {
                                        e = new SessionMacKeyNotReachableException();
                                    } else {
                                        e = new Exception(errInfo);
                                    }
                                    if (ConfigManager.isSand()) {
                                        listener.onUpdated(response);
                                    } else {
                                        // The message argument is the fixed timeout text even for
                                        // non-timeout errors; the exception carries the actual
                                        // kind.
                                        listener.onError("超时了", e);
                                    }
                                }
                                
                                @Override
                                public void onTimeout(Context context) {
                                    if (ConfigManager.isSand()) {
                                        listener.onUpdated(response);
                                    } else {
                                        // A timeout has no typed exception: it is either the
                                        // placeholder update or a plain Exception with the timeout
                                        // text.
                                        listener.onError("超时了", new Exception("超时了"));
                                    }
                                }
                            });
                } else {
                    // Without the app config, the SDK's own connection sends the request, with the
                    // selected city code as the area code.
                    DisplayBizListAction.Request request = new DisplayBizListAction.Request();
                    request.areaCode = UserInfoManager.getInstance().getCityCode().city_code;
                    //清掉乱七八糟的adcode
                    try {
                        // A non-blank code that DynamicResourceManager cannot resolve to an area
                        // is sent as an empty string. A blank code is left as it is, and if the
                        // lookup throws, the code is kept unchanged and the request still goes
                        // out.
                        if (UmsStringUtils.isNotBlank(request.areaCode) && DynamicResourceManager.getInstance().getAreaByCode(request.areaCode) == null) {
                            request.areaCode = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UmsConnection.doServerRequest(null, request, Timeout.NORMAL, DisplayBizListAction.Response.class, false, new IRequestCallback() {
                        @Override
                        public void onSuccess(Context context, BaseResponse response) {
                            // The cast relies on doServerRequest being asked for
                            // DisplayBizListAction.Response.class, so the response object is of
                            // that type.
                            listener.onUpdated((DisplayBizListAction.Response) response);
                        }
                        
                        @Override
                        public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                            listener.onError(errInfo, new Exception(errInfo));
                        }
                        
                        @Override
                        public void onTimeout(Context context) {
                            listener.onError("超时了", new Exception("超时了"));
                        }
                        
                        @Override
                        public void onNetError(Context context, String errCode, String errInfo, int netStatus) {
                            Exception e = null;
                            // Uses the same error mapping as the other branch, but here every
                            // failure goes to onError; this path has no placeholder fallback.
                            if (netStatus == 412 && ("2000".equals(errCode) || "2100".equals(errCode))) {
                                e = new UserInvalidException();
                            } else if ("40004".equals(errCode)) {
                                e = new SessionMacKeyNotReachableException();
                            } else {
                                e = new Exception(errInfo);
                            }
                            listener.onError("超时了", e);
                        }
                    });
                }
            }
            
            @Override
            public void updateList(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerCheckUserInvalidMultiListener listener) {
                try {
                    // The null check must come first, because the catch block below also calls the
                    // listener.
                    if (listener == null) {
                        LogUtils.e("更新业务列表代理类的入参的监听器位空，将退出");
                        return;
                    }
                    Log.d("OpenPlatformManager", "updateList: " + dynamicResourceWorkspace.getValue());
                    // 4 equals the number of DynamicResourceManager update calls that follow, each
                    // of which gets the same listener. The updates are started in the order
                    // business list, area list, category list, display list.
                    listener.doInit(4);
                    DynamicResourceManager.getInstance().updateBizlist(dynamicResourceWorkspace, listener);
                    DynamicResourceManager.getInstance().updateAreaList(dynamicResourceWorkspace, listener);
                    DynamicResourceManager.getInstance().updateCategoryList(dynamicResourceWorkspace, listener);
                    DynamicResourceManager.getInstance().updateDisplayBizList(dynamicResourceWorkspace, listener);
                } catch (Exception e) {
                    // Any exception thrown while starting the updates is reported once through the
                    // listener instead of reaching the SDK.
                    listener.sendUnableProcessError("对要展示的业务批量更新时失败.", e);
                }
            }
            
            @Override
            public void refreshList(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerMultiListener listener) {
                try {
                    // Only the display business list is refreshed. A failure is printed and
                    // reported to the listener.
                    DynamicResourceManager.getInstance().refreshDisplayBizList(dynamicResourceWorkspace, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.sendUnableProcessError("刷新展示业务列表时失败.", e);
                }
            }
            
            @Override
            public void updateListByHistory(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerMultiListener listener) {
                try {
                    // 2 equals the number of history-based updates below, the business list and
                    // the display business list. The business list update also takes the
                    // application context.
                    listener.doInit(2);
                    DynamicResourceManager.getInstance().updateBizListByHistory(MyApplication.getAppContext(), dynamicResourceWorkspace, listener);
                    DynamicResourceManager.getInstance().updateDisplayBizListByHistory(dynamicResourceWorkspace, listener);
                } catch (Exception e) {
                    listener.sendUnableProcessError("对要展示的业务批量更新时失败.", e);
                }
            }
            
            @Override
            public void updatePersonalBizList(String s, ResourceNetProcessListener<OpenDelegateDefined.IUpdatePersonalBizListResponse> iPersonalBizListResponseResourceNetProcessListener) {
            
            }
            
            @Override
            public void getRecommendBizList(ResourceNetProcessListener<OpenDelegateDefined.IRecommendBizListResponse> iRecommendBizListResponseResourceNetProcessListener) {
            
            }
            
            @Override
            public void openNativeActivity(Activity activity, Intent intent, DynamicAPICallback dynamicAPICallback) {
                // A page's forward to a native page (ums://native/…), as openNativeActivity(Context, Intent): the
                // page is started for its result (3001, its request code), which the container hands to the
                // forward's callback kept here, so the page hears an answer.
                if (activity instanceof DynamicBizActivity) {
                    ((DynamicBizActivity) activity).setPageForwardCallback(dynamicAPICallback);
                }
                openNative(activity, intent, 3001);
            }
            
            @Override
            public void openNativeActivity(Context context, Intent intent) {
                openNative(context, intent, -1);
            }

            /** Opens the page of the intent; a request code >= 0 waits for its result (-1: Activity.startActivity). */
            private void openNative(Context context, Intent intent, int requestCode) {
                // The checks run in order, so a required login takes precedence over a required
                // certification. Either one ends the call with a jump to that flow, and the page
                // is not opened. The flags are read as strings from the intent extras.
                String needLogin = intent.getStringExtra("needLogin");
                String needAccountState = intent.getStringExtra("needAccountState");
                // 检查登录
                if (BizPackPreconditionChecker.checkNeedLogin(needLogin)) {
                    Common.jumpLogin(context);
                    return;
                }
                // 检查认证
                if (BizPackPreconditionChecker.checkNeedCertification(needAccountState)) {
                    Common.jumpCertification(context);
                    return;
                }
                String bizCode = intent.getStringExtra("bizCode");
                // The cast requires every caller to pass an Activity; a plain Context throws
                // ClassCastException here, after the login and certification checks have passed.
                Activity act = (Activity) context;
                NativePageInterceptor interceptor = NativePageInterceptor.getInstance(act);
                // Without a bizCode the intent is started directly. With one,
                // NativePageInterceptor decides whether the page is handled as a business pack
                // instead. When it intercepts, the pack is looked up and passed to handleEvent. A
                // missing pack or a lookup exception shows a short failure toast, and nothing is
                // started.
                if (!TextUtils.isEmpty(bizCode)) {
                    boolean interceptResult = interceptor.interception(bizCode);
                    if (interceptResult) {
                        BizPack biz = null;
                        try {
                            biz = DynamicResourceManager.getInstance().getBiz(bizCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ActivityUtils.showToastShort(context, "打开页面失败，重试一下吧");
                            return;
                        }
                        if (biz != null) {
                            interceptor.handleEvent(act, biz);
                        } else {
                            ActivityUtils.showToastShort(context, "打开页面失败，重试一下吧");
                        }
                    } else {
                        // When the interceptor declines, the intent itself is started with the
                        // given request code; with -1, no result is delivered.
                        act.startActivityForResult(intent, requestCode);
                    }
                } else {
                    act.startActivityForResult(intent, requestCode);
                }
            }
        };
    }
    
    private OpenDelegateDefined.IDynamicUmsDeviceAndPay getDynamicUmsDeviceAndPay() {
        return new OpenDelegateDefined.IDynamicUmsDeviceAndPay() {
            @Override
            public void getTrack2(Activity activity, String bizId) {
                final TransactionInfo transactionInfo = new TransactionInfo();
                transactionInfo.orderId = "122014062726708688";
                transactionInfo.supportICCard = true;
                transactionInfo.supportReversal = false;
                transactionInfo.msgType = "";
                transactionInfo.transactionType = 2;
            }
            
            @Override
            public OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse processTrack2Callback(int i, Intent intent) {
                OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse openSwipeCardResponse = new OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse();
                String cardNumber = intent.getStringExtra("maskedPAN");
                String encTrack2Ex = intent.getStringExtra("encTrack2Ex");
                String trackKsn = intent.getStringExtra("trackKsn");
                String boxSid = intent.getStringExtra("deviceId");
                String track2 = null;
                if (UmsStringUtils.isNotBlank(encTrack2Ex)) {
                    try {
                        track2 = EncryptUtil.encodeFromBase64(ByteUtils.hexString2ByteArray(encTrack2Ex));
                    } catch (Exception e) {
                        LogUtils.e("", e);
                    }
                }
                openSwipeCardResponse.cardNumber = cardNumber;
                // Without a KSN, the converted track2 is returned. With a KSN, the raw hex string
                // goes into track2DataKsn along with the KSN and the device id, and track2 is set
                // to an empty string. For example, a blank trackKsn returns only cardNumber and
                // track2, while a non-blank one returns the three KSN fields.
                if (UmsStringUtils.isBlank(trackKsn)) {
                    openSwipeCardResponse.track2 = track2;
                } else {
                    openSwipeCardResponse.track2DataKsn = encTrack2Ex;
                    openSwipeCardResponse.trackKsn = trackKsn;
                    openSwipeCardResponse.boxSid = boxSid;
                    openSwipeCardResponse.track2 = "";
                }
                return openSwipeCardResponse;
            }
            
            @Override
            public void getOfflineTransactionInfo(Activity activity, ProcessListener processListener) {
            
            }
            
            @Override
            public void uploadOfflineTransactionInfo(Activity activity, String s, String s1, String s2, ProcessListener processListener) {
            
            }
            
            @Override
            public void sendApdu(Activity activity, String s, ProcessListener processListener) {
            
            }
            
            @Override
            public void powerOffIcc(Activity activity, ProcessListener processListener) {
            
            }
            
            @Override
            public void powerOnIcc(Activity activity, ProcessListener processListener) {
            
            }
            
            @Override
            public void boxPrintBill(Activity activity, String formattedBillData, String modelId, ProcessListener listener) {
            
            }
        };
    }
    
    /**
     * Delegates to OpenSdkConfigUtils. init calls this once, and getOpenConfigProperty then reads
     * only from that result.
     */
    private Map<String, String> getOpenConfigMap() {
        return OpenSdkConfigUtils.getOpenConfigMap();
    }
    
    /**
     * 动态业务可直接打开的本地页面
     * key 为页面标识，value 为对应的 Activity
     */
    private Map<String, Class<? extends Activity>> getOpenPageMap() {
        // The map is wrapped read-only, so the SDK cannot add pages through it; a new native page
        // needs a put here. Each key is the page id a dynamic page asks for, and each value is the
        // activity opened for it.
        Map<String, Class<? extends Activity>> com = new HashMap<>();
        com.put("native_ums_mysend", StartMySendActivity.class);
		com.put("native_miaodao", CreditCardPepaySelectActivity.class);
		com.put("openRealname", AddBankCardActivity.class);
        return Collections.unmodifiableMap(com);
    }
    
    /**
     * 扩展动态流程处理接口
     * 第一个参数，动态流程处理key
     * 第二个参数，自定义动态流程处理接口的实现类Class
     */
    private Map<String, Class<? extends IDynamicProcessor>> getOpenExtProcessorMap() {
        // No extension processors are registered, so the SDK receives an empty read-only map.
        Map<String, Class<? extends IDynamicProcessor>> dss = new HashMap<>();
        return Collections.unmodifiableMap(dss);
    }
    
    private OpenDelegateDefined.IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate() {
        // Most handlers here convert the app's typed responses into OpenBaseResponse objects whose
        // _rawJson is the fastjson serialisation of an app object, so dynamic pages receive JSON
        // text.
        return new OpenDelegateDefined.IOpenDynamicProcessorDelegate() {
            @Override
            public void getThirdToken(Activity activity, String bizId, IRequestCallback getThirdTokenRequestCallback) {
                // When the user lacks permission "1", a login is started and the token request is
                // deferred to the activity callback. The request runs only if that callback
                // reports 1000; otherwise the caller's callback receives an error.
                if (!UserInfoManager.getInstance().checkPermission("1")) {
                    LoginHelper.login(activity);
                    // The activity must be a BaseActivity. The stored callback replaces any
                    // earlier one on that activity and runs when the login flow reports back with
                    // a request code.
                    final BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.setDynamicAPICallback((requestCode, data) -> {
                        if (requestCode == 1000) {
                            // After a successful login, this request and its two callbacks repeat
                            // the direct path below.
                            ServerAPI.getTokenThird(bizId, activity, true, new AbsNetCallToastListener<GetTokenThirdAction.Response>() {
                                @Override
                                public void onSuccess(Context context, GetTokenThirdAction.Response response) {
                                    OpenBaseResponse openResponse = new OpenBaseResponse();
                                    openResponse._rawJson = JSON.toJSONString(response);
                                    getThirdTokenRequestCallback.onSuccess(activity, openResponse);
                                }
                                
                                @Override
                                public void onError(Context context, String errCode, String errInfo, GetTokenThirdAction.Response rspObj) {
                                    com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse response = new com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse();
                                    response.setErrCode(errCode);
                                    response.setErrInfo(errInfo);
                                    OpenBaseResponse openResponse = new OpenBaseResponse();
                                    openResponse._rawJson = JSON.toJSONString(response);
                                    getThirdTokenRequestCallback.onError(context, errCode, errInfo, openResponse);
                                }
                            });
                        } else {
                            // The error code passed on is the login result code as a string; for
                            // example, a result of 0 gives errCode "0" together with the fixed
                            // "login not finished" text.
                            com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse response = new com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse();
                            response.setErrCode(String.valueOf(requestCode));
                            response.setErrInfo("登录未完成");
                            OpenBaseResponse openResponse = new OpenBaseResponse();
                            openResponse._rawJson = JSON.toJSONString(response);
                            getThirdTokenRequestCallback.onError(activity, String.valueOf(requestCode), "登录未完成", openResponse);
                        }
                    });
                    return;
                }
                // When the user is already logged in, the token is requested at once. On success
                // the whole app response is serialised into _rawJson; on error a new BaseResponse
                // holding only the code and text is serialised instead.
                ServerAPI.getTokenThird(bizId, activity, true, new AbsNetCallToastListener<GetTokenThirdAction.Response>() {
                    @Override
                    public void onSuccess(Context context, GetTokenThirdAction.Response response) {
                        OpenBaseResponse openResponse = new OpenBaseResponse();
                        openResponse._rawJson = JSON.toJSONString(response);
                        getThirdTokenRequestCallback.onSuccess(activity, openResponse);
                    }
                    
                    @Override
                    public void onError(Context context, String errCode, String errInfo, GetTokenThirdAction.Response rspObj) {
                        com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse response = new com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse();
                        response.setErrCode(errCode);
                        response.setErrInfo(errInfo);
                        OpenBaseResponse openResponse = new OpenBaseResponse();
                        openResponse._rawJson = JSON.toJSONString(response);
                        getThirdTokenRequestCallback.onError(context, errCode, errInfo, openResponse);
                    }
                });
            }
            
            @Override
            public void verifyThirdToken(Activity activity, JSONObject data, IRequestCallback verifyThirdTokenRequestCallback) {
                // The data object must carry "otherMark" and "token"; fastjson's getString passes
                // a missing key on as null. Responses are wrapped the same way as in
                // getThirdToken.
                ServerAPI.verifyTokenThird(data.getString("otherMark"), data.getString("token"), activity, true, new AbsNetCallToastListener<VerifyTokenThirdAction.Response>() {
                    @Override
                    public void onSuccess(Context context, VerifyTokenThirdAction.Response response) {
                        OpenBaseResponse openResponse = new OpenBaseResponse();
                        openResponse._rawJson = JSON.toJSONString(response);
                        verifyThirdTokenRequestCallback.onSuccess(activity, openResponse);
                    }
                    
                    @Override
                    public void onError(Context context, String errCode, String errInfo, VerifyTokenThirdAction.Response rspObj) {
                        com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse response = new com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse();
                        response.setErrCode(errCode);
                        response.setErrInfo(errInfo);
                        OpenBaseResponse openResponse = new OpenBaseResponse();
                        openResponse._rawJson = JSON.toJSONString(response);
                        verifyThirdTokenRequestCallback.onError(context, errCode, errInfo, openResponse);
                    }
                });
            }
            
            /**
             * 解析支付页面返回的 Intent，转换为支付结果
             */
            @Override
            public OpenPayDelegateParamDefined.OpenPayResponse processPagePayCallback(int resultCode, Intent intent, Context context) {
                // Checks the returned Intent in a fixed order and stops at the first match: no
                // intent, then an "orderError" extra, then a "result" extra, then the
                // TransactionInfo extras, then "resdata". The incoming resultCode is copied into
                // the response on every path.
                OpenPayDelegateParamDefined.OpenPayResponse response = new OpenPayDelegateParamDefined.OpenPayResponse();
                response.resultCode = resultCode;
                if (intent == null) {//没有返回值信息的时候
                    response.resultCode = resultCode;
                    // A null intent means the pay page returned no data. This is reported as a
                    // cancel with an empty code.
                    response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult("", "支付取消", "cancel");
                    return response;
                }
                
                if (UmsStringUtils.isNotBlank(intent.getStringExtra("orderError"))) { //下单错误返回
                    // orderError must be JSON; its errCode and errInfo are returned with the
                    // status "error". A parse failure here is not caught and reaches the caller.
                    JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("orderError"));
                    response.resultCode = resultCode;
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "error");
                    return response;
                }
                
                if (UmsStringUtils.isNotBlank(intent.getStringExtra("result"))) { //支付结果返回
                    JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("result"));
                    String errCode = jsonObject.getString("errCode");
                    String errInfo = jsonObject.getString("errInfo");
                    // errCode "0000" maps to success, "1000" to cancel, and any other non-blank
                    // code to error. For example, {"errCode":"1000","errInfo":"x"} becomes a
                    // cancel result with code "1000". A blank errCode returns the response with no
                    // transaction result set.
                    if (UmsStringUtils.isNotBlank(errCode)) {
                        if ("0000".equals(errCode)) {
                            response.resultCode = resultCode;
                            response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "success");
                        } else if ("1000".equals(errCode)) {
                            response.resultCode = resultCode;
                            response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "cancel");
                        } else {
                            response.resultCode = resultCode;
                            response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "error");
                        }
                    }
                    return response;
                }
                
                
                // Results from the transaction flow arrive as a parcelable TransactionInfo, a
                // Bundle of basic info and a serialisable list. The status in TransactionInfo
                // becomes the result status directly, and its payResponse is passed through.
                TransactionInfo transactionInfo = (TransactionInfo) UmsIntentDataUtils.getParcelableExtra(intent, "TransactionInfo");
                Bundle bundleTransactionInfoBasic = (Bundle) UmsIntentDataUtils.getParcelableExtra(intent, "TransactionInfoBasic");
                ArrayList<?> transactionInfoList = (ArrayList<?>) UmsIntentDataUtils.getSerializableExtra(intent, "TransactionInfoList");
                if (transactionInfo != null) {
                    response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult("", transactionInfo.resultDesc, transactionInfo.callResultStatus);
                    response.openTransactionResult.payResponse = transactionInfo.payResponse;
                }
                // The basic-info Bundle becomes the response map. Each list element is converted
                // by fastjson into a JSONObject and stored as an array under "Transactions".
                response.openResponseMap = UmsConvertUtil.convertBundle2Map(bundleTransactionInfoBasic);
                if (transactionInfoList != null) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < transactionInfoList.size(); i++) {
                        array.add((JSONObject) JSON.toJSON(transactionInfoList.get(i)));
                    }
                    response.openResponseMap.put("Transactions", array);
                }
                // A TransactionInfo extra ends the method here. Without it, the method goes on to
                // the "resdata" check, even when the Bundle or list was present.
                if (response.openTransactionResult != null) {
                    return response;
                }
                
                // A missing or blank resdata is read as a timeout or network loss, with code
                // "0001".
                if (UmsStringUtils.isBlank(intent.getStringExtra("resdata"))) {
                    response.resultCode = resultCode;
                    response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult("0001", "支付超时或断网", "timeout");
                    return response;
                }
                try {
                    // resdata is parsed as PayAction.PayResponse JSON under a success result. If
                    // parsing throws, the result becomes an error with code "0001" and the raw
                    // resdata as its text.
                    response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult("0000", "支付成功", "success");
                    response.openTransactionResult.payResponse = JsonUtils.fromJsonString(intent.getStringExtra("resdata"), PayAction.PayResponse.class);
                } catch (Exception e) {
                    LogUtils.e("", e);
                    response.resultCode = resultCode;
                    response.openTransactionResult = com.chinaums.dysmk.net.open.utils.PayParamUtils.getOpenTransactionResult("0001", intent.getStringExtra("resdata"), "error");
                }
                return response;
            }
            
            @Override
            public void processPagePay(Activity activity, int requestCode, String extendJson, String bizCode, DynamicAPICallback listener) {
                // extendJson must parse into an OpenPayResult that has a data object. The callback
                // is stored on the activity before anything else, so the pay page's result can
                // reach the listener.
                OpenPayResult openPayResult = JSON.parseObject(extendJson, OpenPayResult.class);
                OpenPayResult.DataBean openPayObj = openPayResult.getData();
                // 处理完之后到onActivityResult获取返回值
                final BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.setDynamicAPICallback(listener);
                
                int cardPayCount = 0;
                ArrayList<String> choices = new ArrayList<>();
                if (openPayObj.getSaleTypes() != null) { // 这里判空
                    cardPayCount = openPayObj.getSaleTypes().size();
                }
                // Each sale type is round-tripped through JSON into a JSONObject and expanded by
                // PayParamUtils into pay-choice codes, using the IC-card flag and the transaction
                // type. The codes are concatenated in sale-type order. With no sale types the loop
                // is skipped, and the pay page gets an empty choice list.
                for (int i = 0; i < cardPayCount; i++) {
                    JSONObject typeJson = JSON.parseObject(JSON.toJSONString(openPayObj.getSaleTypes().get(i)));
                    choices.addAll(PayParamUtils.getPayChoices(typeJson, openPayObj.isSupportICCard(), openPayObj.getTransactionType()));
                }
                // With GPS off, the user only sees a dialog whose button opens the GPS settings,
                // and the pay page is not started in this call.
                if (!DeviceUtils.isOPenGps(activity)) {
                    Common.showSingleBtnDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.pay_center_gps_closed),
                            activity.getString(fenrevex.ebank.app.R.string.ok), false, () -> DeviceUtils.openGPS(activity));
                } else {
                    // bizCode is passed as relocate's listener-id parameter, which relocate stores
                    // under "bizCode".
                    relocate(activity, requestCode, extendJson, bizCode, choices);
                }
            }
            
            @Override
            public void processNetConnect(DynamicWebModel dynamicWebModel, NetConnectProcessor.NetConnectRequestModel info, IRequestCallback serverRequestCallback) {
                // The request data object is changed in place. App name, user id and phone are
                // added under both the app-specific and the generic keys, overwriting any values
                // the page sent under those names.
                JSONObject dataObj = info.getData();
                dataObj.put("smkAppName", "DYSMK");
                dataObj.put("appName", "DYSMK");
                dataObj.put("smkUserId", UserInfoManager.getInstance().getUserName()); // 基础接口包含了交通卡业务，用神马传神马
                dataObj.put("smkUserName", UserInfoManager.getInstance().getPhone()); // 基础接口包含了交通卡业务，用神马传神马
                dataObj.put("userId", UserInfoManager.getInstance().getUserName());
                dataObj.put("phoneNo", UserInfoManager.getInstance().getPhone());
                
                String uri = info.getUri();
                String host = ConfigManager.PARA_DY_HOST.value();
                // URIs containing "openplatform" go through the session API, using
                // OpenNormalRequest's base JSON. Every other URI goes through the config API with
                // the data object as it is. Both use the host from PARA_DY_HOST, and both unwrap
                // results to OpenBaseResponse holding the raw JSON.
                if (uri.contains("openplatform")) {
                    OpenNormalRequest request = new OpenNormalRequest();
                    com.alibaba.fastjson.JSONObject reqBs = JSONObject.parseObject(request.getJson());
                    // Keys from the page data overwrite same-named keys in the base request JSON.
                    // For example, a page "userId" replaces any "userId" in the base request.
                    for (String key : dataObj.keySet()) {
                        reqBs.put(key, dataObj.get(key));
                    }
                    request.requestJsonObj = reqBs;

                    ServerAPIConfig.serverRequestCommonSessionAPI(dynamicWebModel.getActivity(), request, host, uri, new com.chinaums.dysmk.net.base.IRequestCallback() {
                        @Override
                        public void onSuccess(com.chinaums.dysmk.net.BaseResponse baseResponse) {
                            OpenBaseResponse rsp = new OpenBaseResponse();
                            rsp._rawJson = baseResponse._rawJson;
                            serverRequestCallback.onSuccess(dynamicWebModel.getActivity(), rsp);
                        }
                        
                        @Override
                        public void onError(com.chinaums.dysmk.net.BaseResponse baseResponse, String errCode, String errInfo) {
                            OpenBaseResponse rsp = new OpenBaseResponse();
                            rsp._rawJson = baseResponse._rawJson;
                            serverRequestCallback.onError(dynamicWebModel.getActivity(), errCode, errInfo, rsp);
                        }
                        
                        @Override
                        public void onTimeOut(com.chinaums.dysmk.net.BaseResponse baseResponse, String errCode, String errInfo) {
                            // A session-API timeout reaches the SDK only as onTimeout; its code
                            // and text are dropped.
                            serverRequestCallback.onTimeout(dynamicWebModel.getActivity());
                        }
                    }, true);
                } else {
                    ServerAPIConfig.serverRequestCommonConfigAPI(dynamicWebModel.getActivity(), dataObj, host, uri, true, new AbsNetCallToastListener() {
                        @Override
                        public void onSuccess(Context context, com.chinaums.dysmk.net.base.BaseResponse baseResponse) {
                            OpenBaseResponse rsp = new OpenBaseResponse();
                            rsp._rawJson = baseResponse._rawJson;
                            serverRequestCallback.onSuccess(context, rsp);
                        }
                        
                        @Override
                        public void onError(Context context, String errCode, String errInfo, com.chinaums.dysmk.net.base.BaseResponse baseResponse) {
                            OpenBaseResponse rsp = new OpenBaseResponse();
                            rsp._rawJson = baseResponse._rawJson;
                            serverRequestCallback.onError(context, errCode, errInfo, rsp);
                        }
                        
                        @Override
                        public void onNetError(Context context, String errCode, String errInfo, int status) {
                            // Network errors keep their code, text and HTTP status unchanged.
                            serverRequestCallback.onNetError(context, errCode, errInfo, status);
                        }
                        
                        @Override
                        public void onTimeout(Context context) {
                            serverRequestCallback.onTimeout(context);
                        }
                    });
                }
            }
            
            @Override
            public void processUnifyPay(Activity activity, int requestCode, String extendJson, DynamicAPICallback listener) {
                // Permission "2" is required before any payment. Without it the user is sent to
                // certification, and the listener is not called in this call.
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    Common.jumpCertification(activity);
                    return;
                }
                
                if (TextUtils.isEmpty(extendJson)) {
                    // Code 1 with a "1013" response signals failure throughout this method, while
                    // 1000 signals a successful payment.
                    listener.onAPICallback(1, Common.createResponse("1013", "订单数据为空"));
                    return;
                }
                UnifyPayOrderParam mayPayModel = GsonManager.gson.fromJson(extendJson, UnifyPayOrderParam.class);
                // The order is placed directly unless isNeedSelectPay equals "1", ignoring case; a
                // null value also takes the direct path. With "1", the user first picks a pay
                // style from the server's list.
                if (!"1".equalsIgnoreCase(mayPayModel.getData().isNeedSelectPay)) {
                    try {
                        // The unified order request takes terminal, amount, merchant and bill
                        // number from the page data, and the phone and user number from the
                        // logged-in user. The institution mid and pay type are fixed values.
                        DyUnifyPayOrderingAction.Request udomainrequest = new DyUnifyPayOrderingAction.Request();
                        udomainrequest.setTid(mayPayModel.getData().tid);
                        udomainrequest.setMobile(UserInfoManager.getInstance().getPhone());
                        udomainrequest.setMerchantUserId(UserInfoManager.getInstance().getUserNo());
                        udomainrequest.setTotalAmount(mayPayModel.getData().totalAmount);
                        udomainrequest.setMid(mayPayModel.getData().mid);
                        udomainrequest.setInstMid("APPDEFAULT");
                        udomainrequest.setPayType("WWW.CITYCARD.EXAMPLE");
                        udomainrequest.setBillNo(mayPayModel.getData().billNo);
                        
                        
                        BaseActivity baseActivity = ((BaseActivity) activity);
                        // The callback is stored on the activity before the request starts, so the
                        // activity holds it while the order and payment are in progress.
                        baseActivity.setDynamicAPICallback(listener);
                        ServerAPI.unifyPayOrdering(udomainrequest, activity, true, new AbsNetCallToastListener<UnifyPayOrderAction.Response>() {
                            @Override
                            public void onSuccess(Context context, UnifyPayOrderAction.Response response) {
                                // The appPayRequest from the order response is passed to
                                // ServerAPI.unifyPay. Its result code and text are wrapped as JSON
                                // in a "result" extra, the shape processPagePayCallback also
                                // reads. "success" or "0000" reports 1000, and anything else, null
                                // included, reports 1.
                                ServerAPI.unifyPay(context, response.appPayRequest, "03", (resultCode, resultInfo) -> {
                                    LogUtils.i("unifyPay()  onResult resultCode=" + resultCode + ", " + "resultInfo=" + resultInfo);
                                    Intent intentResult = new Intent();
                                    JSONObject resultJson = new JSONObject();
                                    resultJson.put("errCode", resultCode);
                                    resultJson.put("errInfo", resultInfo);
                                    intentResult.putExtra("result", resultJson.toString());
                                    if (TextUtils.equals(resultCode, "success") || TextUtils.equals(resultCode, "0000")) {
                                        listener.onAPICallback(1000, intentResult);
                                    } else {
                                        listener.onAPICallback(1, intentResult);
                                    }
                                });
                            }
                            
                            @Override
                            public void onError(Context context, String errCode, String errInfo, UnifyPayOrderAction.Response rspObj) {
                                // Order failures of every kind report code 1 with a "1013"
                                // response. Server and network errors carry their text; a timeout
                                // uses the SDK's connect-timeout message.
                                listener.onAPICallback(1, Common.createResponse("1013", errInfo));
                            }
                            
                            @Override
                            public void onNetError(Context context, String errCode, String errInfo, int status) {
                                listener.onAPICallback(1, Common.createResponse("1013", errInfo));
                            }
                            
                            @Override
                            public void onTimeout(Context context) {
                                listener.onAPICallback(1, Common.createResponse("1013", OpenConst.Message.CONNECT_TIMEOUT));
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while building or sending the request is reported as code
                        // 1 with "2000" and the exception message.
                        listener.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                        return;
                    }
                } else {
                    LogUtils.d(extendJson);
                    ServerAPI.getPayStyle("812370549000000", activity, true, new AbsNetCallToastListener<GetPayStyleAction.Response>() {
                        @Override
                        public void onSuccess(Context context, GetPayStyleAction.Response response) {
                            // The pay styles come back as one comma-separated string; for example,
                            // "1001,2001" becomes the two choices "1001" and "2001" shown by
                            // createPayDialog.
                            List<String> list = Arrays.asList(response.getData().split(","));
                            DialogUtil.createPayDialog(activity, list, (type) -> {
                                // Codes 1001 to 1003 go through FenrevexSDK and codes 2001 to 2003
                                // through unified pay. Any other choice does nothing, so the
                                // listener is never called.
                                switch (type) {
                                    case "1001":
                                    case "1002":
                                    case "1003":
                                        try {
                                            // showForResult starts the SDK payment for a result,
                                            // so the listener is stored on the activity first. An
                                            // exception while building the order is reported as
                                            // code 1 with "2000".
                                            BaseActivity baseActivity = ((BaseActivity) activity);
                                            baseActivity.setDynamicAPICallback(listener);
                                            HashMap<String, String> rqInfo = new HashMap<>(2);
                                            rqInfo.put("opId", "ebus_PYOrderDealApp");
                                            rqInfo.put("rqId", "Z6");
                                            // The order map copies the page's order fields.
                                            // orderAmt is converted through Common.moneyTran, and
                                            // a missing description becomes an empty string.
                                            HashMap<String, String> order = new HashMap<>(9);
                                            order.put("orderNo", mayPayModel.getData().orderNo);
                                            order.put("currency", "CNY");
                                            order.put("orderAmt", Common.moneyTran(mayPayModel.getData().orderAmt, 1));
                                            order.put("orderTitle", mayPayModel.getData().orderTitle);
                                            order.put("orderDesc", TextUtils.isEmpty(mayPayModel.getData().orderDesc) ?
                                                    "" : mayPayModel.getData().orderDesc);
                                            order.put("orderTime", mayPayModel.getData().orderTime);
                                            order.put("notifyURL", mayPayModel.getData().notifyURL);
                                            order.put("oneMerchNo", mayPayModel.getData().oneMerchNo);
                                            order.put("transType", mayPayModel.getData().transType);
                                            order.put("ver", mayPayModel.getData().ver);
                                            order.put("orgNo", mayPayModel.getData().orgNo);
                                            order.put("mac", mayPayModel.getData().mac);
                                            FenrevexSDK.initPay(activity, 812, 2016, "PYOrderDeal.do", "A2", rqInfo, order);
                                            FenrevexSDK.showForResult(activity);
                                        } catch (Exception e) {
                                            listener.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                                            return;
                                        }
                                        break;
                                    case "2001":
                                    case "2002":
                                    case "2003":
                                        try {
                                            DyUnifyPayOrderingAction.Request udomainrequest = new DyUnifyPayOrderingAction.Request();
                                            udomainrequest.setTid(mayPayModel.getData().tid);
                                            udomainrequest.setMobile(UserInfoManager.getInstance().getPhone());
                                            udomainrequest.setMerchantUserId(UserInfoManager.getInstance().getUserNo());
                                            udomainrequest.setTotalAmount(mayPayModel.getData().totalAmount);
                                            udomainrequest.setMid(mayPayModel.getData().mid);
                                            udomainrequest.setInstMid("APPDEFAULT");
                                            udomainrequest.setPayType("WWW.CITYCARD.EXAMPLE");
                                            // Unlike the direct path above, this branch takes the
                                            // bill number from orderNo; the other fields and the
                                            // result handling are the same.
                                            udomainrequest.setBillNo(mayPayModel.getData().orderNo);
                                            BaseActivity baseActivity = ((BaseActivity) activity);
                                            baseActivity.setDynamicAPICallback(listener);
                                            ServerAPI.unifyPayOrdering(udomainrequest, activity, true, new AbsNetCallToastListener<UnifyPayOrderAction.Response>() {
                                                @Override
                                                public void onSuccess(Context context, UnifyPayOrderAction.Response response) {
                                                    ServerAPI.unifyPay(context, response.appPayRequest, "03", (resultCode, resultInfo) -> {
                                                        LogUtils.i("unifyPay()  onResult resultCode=" + resultCode + ", " + "resultInfo=" + resultInfo);
                                                        Intent intentResult = new Intent();
                                                        JSONObject resultJson = new JSONObject();
                                                        resultJson.put("errCode", resultCode);
                                                        resultJson.put("errInfo", resultInfo);
                                                        intentResult.putExtra("result", resultJson.toString());
                                                        if (TextUtils.equals(resultCode, "success") || TextUtils.equals(resultCode, "0000")) {
                                                            listener.onAPICallback(1000, intentResult);
                                                        } else {
                                                            listener.onAPICallback(1, intentResult);
                                                        }
                                                    });
                                                }
                                                
                                                @Override
                                                public void onError(Context context, String errCode, String errInfo, UnifyPayOrderAction.Response rspObj) {
                                                    listener.onAPICallback(1, Common.createResponse("1013", errInfo));
                                                }
                                                
                                                @Override
                                                public void onNetError(Context context, String errCode, String errInfo, int status) {
                                                    listener.onAPICallback(1, Common.createResponse("1013", errInfo));
                                                }
                                                
                                                @Override
                                                public void onTimeout(Context context) {
                                                    listener.onAPICallback(1, Common.createResponse("1013", OpenConst.Message.CONNECT_TIMEOUT));
                                                }
                                            });
                                        } catch (Exception e) {
                                            listener.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                                            return;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            });
                        }
                    });
                }
            }
            
            @Override
            public void processYlzPay(Activity activity, int requestCode, Bundle myBundle, DynamicAPICallback listener) {
                myBundle.getString("payInfo");
            }
            
            @Override
            public void processShowPayCenter(Activity activity, int requestCode, String extendJson, String bizCode, DynamicAPICallback listener) {
                try {
                    // The callback is stored before validation. Each validation failure below
                    // answers it at once with 1000 and an error response: "1013" for empty data,
                    // "1003" for a missing merchant id, "1004" for a missing merchant user id,
                    // "1005" for a missing sign.
                    BaseActivity baseActivity = ((BaseActivity) activity);
                    baseActivity.setDynamicAPICallback(listener);
                    if (TextUtils.isEmpty(extendJson)) {
                        listener.onAPICallback(1000, Common.createResponse("1013", "订单数据为空"));
                        return;
                    }
                    NewPayCenterOrderParam orderParam = GsonManager.gson.fromJson(extendJson, NewPayCenterOrderParam.class);
                    // Marks the order as a third-party payment before it is serialised into the
                    // pay center's data.
                    orderParam.is3rdPay = true;
                    if (TextUtils.isEmpty(orderParam.data.merchantId)) {
                        listener.onAPICallback(1000, Common.createResponse("1003", "商户号不能为空"));
                        return;
                    }
                    if (TextUtils.isEmpty(orderParam.data.merchantUserId)) {
                        listener.onAPICallback(1000, Common.createResponse("1004", "商户用户号不能为空"));
                        return;
                    }
                    if (TextUtils.isEmpty(orderParam.data.sign)) {
                        listener.onAPICallback(1000, Common.createResponse("1005", "签名信息不能为空"));
                        return;
                    }
                    // agentMID and signType are sent only when non-empty; the other fields are
                    // copied as they are.
                    ThirdBizPayOrderAction.ThirdBizPayOrderRequest request = new ThirdBizPayOrderAction.ThirdBizPayOrderRequest();
                    request.amount = orderParam.data.amount;
                    request.merOrderId = orderParam.data.merOrderId;
                    request.billsMID = orderParam.data.merchantId;
                    request.merchantUserId = orderParam.data.merchantUserId;
                    request.notifyUrl = orderParam.data.notifyUrl;
                    request.sign = orderParam.data.sign;
                    if (!Common.isNullOrEmpty(orderParam.data.agentMID)) {
                        request.agentMID = orderParam.data.agentMID;
                    }
                    if (!Common.isNullOrEmpty(orderParam.data.signType)) {
                        request.signType = orderParam.data.signType;
                    }

					RequestTag tag;
					// The tag links the loading request to its NormalCallBack. On success the raw
					// response is parsed as ThirdBizPayOrderResponse. If it has no error and GPS
					// is on, relocateForThirdBiz opens the pay center with it.
					RequestLauncher.doLoading(request, tag = new RequestTag(), new NormalCallBack(activity, tag, false) {
						@Override
						public void onSuccess(com.chinaums.dysmk.net.BaseResponse response) {
							ThirdBizPayOrderAction.ThirdBizPayOrderResponse resp = response.fromJsonString(ThirdBizPayOrderAction.ThirdBizPayOrderResponse.class);
							if (!resp.hasError()) {
								if (!DeviceUtils.isOPenGps(activity)) {
									Common.showSingleBtnDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.pay_center_gps_closed),
											activity.getString(fenrevex.ebank.app.R.string.ok), false, () -> DeviceUtils.openGPS(activity));
								} else {
									relocateForThirdBiz(response, activity, orderParam);
								}
							} else {
								// Server errors and request errors both answer 1000 with code
								// "2000" and the error text.
								listener.onAPICallback(1000, Common.createResponse("2000", resp.errInfo));
							}
						}

						@Override
						public void onError(com.chinaums.dysmk.net.BaseResponse response, String errCode, String errInfo) {
							listener.onAPICallback(1000, Common.createResponse("2000", errInfo));
						}
					});
                } catch (Exception e) {
                    // Any exception, such as a JSON parse failure or a missing data object,
                    // answers 1000 with "2000" and the exception message.
                    listener.onAPICallback(1000, Common.createResponse("2000", e.getMessage()));
                }
            }
            
            @Override
            public void processShowQuickPay(Activity activity, int requestCode, Bundle pay, String myWebPayListenerId, DynamicAPICallback listener) {
                try {
                    // The service is bound when it has no handle yet. Binding completes later, so a
                    // request made before the handle arrives is answered with an error.
                    if (ServiceManager.getInstance().mUmsQuickPayService == null) {
                        // When the bind leaves no handle yet, the caller gets code 1 with "2000"
                        // and a retry message, if a listener was given.
                        ServiceManager.getInstance().bindQuickPayService(MyApplication.getAppContext());
                        if (ServiceManager.getInstance().mUmsQuickPayService == null) {
                            if (listener != null) {
                                listener.onAPICallback(1, Common.createResponse("2000", "快捷支付服务未就绪，请稍后重试"));
                            }
                            return;
                        }
                    }
                    // payOrder is a remote service call. Its result Bundle's resultStatus and
                    // resultInfo become errCode and errInfo in a "result" extra, reported with
                    // code 1244. A null listener is tolerated on every path.
                    ServiceManager.getInstance().mUmsQuickPayService.getService().payOrder(pay, result -> {
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("errCode", result.getString("resultStatus"));
                        resultJson.put("errInfo", result.getString("resultInfo"));
                        if (listener != null) {
                            Intent intent = new Intent();
                            intent.putExtra("result", resultJson.toString());
                            listener.onAPICallback(1244, intent);
                        }
                    });
                } catch (RemoteException e) {
                    // A failed remote call is printed and answered with code 1, "2000" and the
                    // exception message, when a listener is present.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                    }
                }
            }
            
            public void processIBeacon() {
            
            }
            
            @Override
            public void processScanBar(Activity activity, int requestCode, OpenScanBarDelegateParamDefined.OpenScanBarRequest request) {
                // Opens the barcode scanner for a result under the SDK's request code;
                // processScanBarCallback reads the scan text from its "result" extra.
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
            
            @Override
            public OpenScanBarDelegateParamDefined.OpenScanBarResponse processScanBarCallback(int requestCode, Intent data) {
                OpenScanBarDelegateParamDefined.OpenScanBarResponse response = new OpenScanBarDelegateParamDefined.OpenScanBarResponse();
                // Only request code 999 fills the response. resultCode becomes -1, the value of
                // Activity.RESULT_OK, and the barcode is set from a non-blank "result" extra. Any
                // other request code returns a response with default fields.
                if (requestCode == 999) {
                    response.resultCode = -1;
                    if (data != null && UmsStringUtils.isNotBlank(data.getStringExtra("result"))) {
                        response.barCode = data.getStringExtra("result");
                    }
                }
                return response;
            }
            
            @Override
            public void umengEvent(Activity activity, String event, HashMap<String, String> attr) {
            
            }
            
            @Override
            public void processPageElectricVoucher(Activity activity, int requestCode, OpenPayDelegateParamDefined.OpenPayRequest request) {
            
            }
            
            @Override
            public void changeHistoryKey(Activity activity, HistoryDataProcessor.HistoryDataRequestModel requestModel, IRequestCallback callBack) {
            
            }
            
            @Override
            public String processShowPayCenterCallback(int requestCode, Intent intent, Context context) {
                // Returns the pay center's "result" extra, or an empty string when there is no
                // intent; an intent without that extra gives null.
                String log = "";
                if (intent != null) {
                    log = intent.getStringExtra("result");
                }
                return log;
            }
            
            @Override
            public String encryptPayPassword(String password) {
                String pinBlock = password;
                try {
                    // The trimmed password's UTF-8 bytes are RSA-encrypted with the modulus and
                    // exponent from EncryptConstantDefine, then Base64-encoded. Leading and
                    // trailing spaces are therefore never part of the encrypted value.
                    pinBlock = Base64Encoder.encode(EncryptUtil.encryptFromRSA_BC(pinBlock.trim().getBytes("UTF-8"), EncryptConstantDefine.PARA_OLD_N_CER.value(), EncryptConstantDefine.PARA_OLD_E_CER.value()));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e("", e);
                }
                return pinBlock;
            }

            @Override
            public void navToMainPage(Activity activity) {
                // Finishes the given activity unless it is null or already finishing; no other
                // page is started here.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            
            @Override
            public void showShare(Activity activity, String extendJson, DynamicAPICallback listener, int requestCode, String bizCode) {
            }

            @Override
            public void showShareView(Activity activity, String extendJson, DynamicAPICallback listener, int requestCode, String bizCode) {
                try {
                    // extendJson must be valid JSON; a parse error is printed and reported to the
                    // listener.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(extendJson);
                    Function function = new Function();
                    // Only the bizCode is set on the Function passed to the share task.
                    function.setBizCode(bizCode);
                    // shareType defaults to 0, and params and procStatus to empty strings, when
                    // absent. The listener and request code are handed to GetNewShareInfoTask,
                    // which is started with execute.
                    new GetNewShareInfoTask(activity,  jsonObject.optInt("shareType"),  jsonObject.optString("params"), jsonObject,
                            function, jsonObject.optString("procStatus"), listener, requestCode) .execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                }
            }
        };
    }

    /**
     * 第三方参数封装
     */
    final void relocateForThirdBiz(com.chinaums.dysmk.net.BaseResponse response, Activity activity, NewPayCenterOrderParam orderParam) {
        // Asks LocationManager for a location first. An empty city shows a retry dialog: yes runs
        // this method again, and no does nothing. The pay center opens only once a city is known.
        LocationManager.getLoaction(modelLocation -> {
            if (TextUtils.isEmpty(modelLocation.city)) {
                Common.showHintDialog(activity, activity.getString(R.string.prompt),
                        activity.getString(R.string.pay_center_location_failed), activity.getString(R.string.yes),
                        activity.getString(R.string.no), Gravity.CENTER,
                        () -> relocateForThirdBiz(response, activity, orderParam),
                        () -> {
                        });
            } else {
                // The order id from the server's raw JSON is written into orderParam.data before
                // the order is serialised into the data array.
                String orderId = JSONObject.parseObject(response._rawJson).getString("orderId");
                Intent intent = new Intent(activity, NewPayCenterActivity.class);
                Bundle bundle = new Bundle();
                // Nine fixed pay-choice codes are offered for third-party orders. arr thus has 11
                // entries: "payresult.op", the order JSON, then the nine codes in this order.
                ArrayList<String> payChoices = new ArrayList<>();
                payChoices.add("21");
                payChoices.add("22");
                payChoices.add("23");
                payChoices.add("24");
                payChoices.add("25");
                payChoices.add("24-1");
                payChoices.add("24-2");
                payChoices.add("25-1");
                payChoices.add("25-2");
                bundle.putStringArrayList("choosePayType", payChoices);
                orderParam.data.orderId = orderId;
                String[] arr = new String[payChoices.size() + 2];
                arr[0] = "payresult.op";
                arr[1] = GsonManager.gson.toJson(orderParam);
                for (int i = 2; i < arr.length; i++) {
                    arr[i] = payChoices.get(i - 2);
                }
                // The same array layout as in relocate. isThirdPay marks the bundle, which travels
                // as the "data" extra.
                bundle.putStringArray("data", arr);
                bundle.putBoolean("isThirdPay", true);
                intent.putExtra("data", bundle);
                // Started with startActivity, so no activity result is requested for this page.
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds the pay center's "data" array as "payresult.op", the extendJson text, then each
     * choice. For example, choices ["21","22"] give ["payresult.op", extendJson, "21", "22"]. The
     * bizCode and the choice list are also put in the bundle, and the page is started for a result
     * under requestCode.
     */
    final void relocate(Activity activity, int requestCode, String extendJson, String webPayListenerId, ArrayList<String> payChoices) {
        String[] arr = new String[payChoices.size() + 2];
        arr[0] = "payresult.op";
        arr[1] = extendJson;
        // i starts at 2 because the first two slots hold the action and the JSON, so choice i - 2
        // fills slot i; an empty list leaves only those two slots.
        for (int i = 2; i < arr.length; i++) {
            arr[i] = payChoices.get(i - 2);
        }
        Bundle mBundle = new Bundle();
        mBundle.putStringArray("data", arr);
        mBundle.putString("bizCode", webPayListenerId);
        mBundle.putStringArrayList("choosePayType", payChoices);
        Intent intent = new Intent(activity, NewPayCenterActivity.class);
        intent.putExtra("data", mBundle);
        activity.startActivityForResult(intent, requestCode);
    }
    
}
