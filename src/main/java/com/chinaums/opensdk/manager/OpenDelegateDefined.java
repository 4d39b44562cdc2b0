/*
 * Declares what a host app hands to the SDK: four mutable data holders for user, location, device
 * and client details, and the callback interfaces the SDK calls back into. The host implements
 * IProcessDelegate and stores it through OpenDelegateManager, and the other delegate interfaces
 * are returned by its getters. Two links run through shown code. getOpenConfigProperty backs
 * OpenConfigManager, which UmsConnection reads for its gateway settings. processUserInvalid is
 * what UmsConnection's delivery step calls for certain 412 replies. Fields in the data holders
 * start as null until a setter runs.
 */
package com.chinaums.opensdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.cons.OpenOSType;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.ResourceNetProcessListener;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.HistoryDataProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.NetConnectProcessor;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.net.base.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主应用需要提供给开放平台的代理与数据模型
 */
public final class OpenDelegateDefined {

    /**
     * Mutable holder of the host's user details. Setters store values as given, so null and empty
     * text stay distinct and readers must check for both.
     */
    public static class User {
        private String code;
        /**
         * Separate from the gateway session that UmsConnection keeps in its own static field;
         * UmsConnection never reads this one.
         */
        private String sessionId;
        private String realName;
        /**
         * name, realName and nickName are independent strings; setting one leaves the others
         * unchanged, including when they are null.
         */
        private String name;
        private String nickName;
        private String email;
        private String mobile;
        private String sex;
        /**
         * Held as raw text with no Boolean getter, unlike the flag fields of Device, so each
         * reader chooses how to interpret it.
         */
        private String isAuth;
        /**
         * Certificate type and number are stored separately and are not checked against each
         * other.
         */
        private String certificateType;
        private String certificateNumber;
        /**
         * Every region level comes as a code field and a name field, and the setters never keep a
         * pair consistent.
         */
        private String countryCode;
        private String country;
        private String provinceCode;
        private String province;
        private String cityCode;
        private String city;
        private String districtCode;
        private String district;
        /**
         * Free text that is not split into the region fields above.
         */
        private String address;
        /**
         * ip and mac are plain strings with no format check.
         */
        private String ip;
        private String mac;
        /**
         * certifName, creditCode and enterpriseName are independent of the personal fields above,
         * and any of them may be null.
         */
        private String certifName;
        private String creditCode;
        private String enterpriseName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public void setCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getCertifName() {
            return certifName;
        }

        public void setCertifName(String certifName) {
            this.certifName = certifName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }
    }

    /**
     * Location reported by the host. Every value, coordinates included, is a String, so numeric
     * use needs parsing plus handling of null or non-numeric text.
     */
    public static class Location {
        private String country;
        private String province;
        private String city;
        private String district;
        /**
         * Latitude, longitude and altitude are not range-checked; any text is accepted.
         */
        private String latitude;
        private String longitude;
        private String altitude;
        private String coorType;
        /**
         * chosenCity is a field distinct from city, and the class does not fill one from the
         * other.
         */
        private String chosenCity;
        /**
         * cityCode is likewise independent of both city names.
         */
        private String cityCode;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }

        public String getCoorType() {
            return coorType;
        }

        public void setCoorType(String coorType) {
            this.coorType = coorType;
        }

        public String getChosenCity() {
            return chosenCity;
        }

        public void setChosenCity(String chosenCity) {
            this.chosenCity = chosenCity;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    /**
     * Peripheral state from the host. Flag fields are stored as raw text and converted on every
     * read, so their setters take String while their getters return Boolean.
     */
    public static class Device {
        /**
         * Null stays null. "true" in any case, or exactly "1", gives true. Anything else, such as
         * "0", "yes" or " 1", gives false.
         */
        private static Boolean toBoolean(String value) {
            return value == null ? null : ("true".equalsIgnoreCase(value) || "1".equals(value));
        }

        /**
         * Only the fields whose getters return Boolean pass through toBoolean; the rest are
         * returned unchanged.
         */
        private String driverId;
        private String driverName;
        private String model;
        private String isSupportedLCD;
        private String isUsbConnected;
        private String isSupportedIC;
        private String isSupportedBluetooth;
        private String isSupportedPrinter;
        private String isSupportedTrack2;
        private String isSupportedTrack1;
        private String isOldDevice;
        private String manufacturer;
        /**
         * Battery level stays text and is not parsed, so its unit and range are whatever the host
         * wrote.
         */
        private String batteryLevel;
        private String isSupportedTrack3;
        private String firmwareVersion;
        private String isSupportedPINPad;
        private String isCharging;
        private String hardwareVersion;
        private String isAIDLoaded;
        private String isRIDLoaded;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Returns null when the field was never set. Unboxing that into a primitive boolean throws
         * NullPointerException, so callers should test for null first.
         */
        public Boolean getIsSupportedLCD() {
            return toBoolean(isSupportedLCD);
        }

        /**
         * Any string is stored here; interpretation happens only when the getter runs.
         */
        public void setIsSupportedLCD(String isSupportedLCD) {
            this.isSupportedLCD = isSupportedLCD;
        }

        public Boolean getIsUsbConnected() {
            return toBoolean(isUsbConnected);
        }

        public void setIsUsbConnected(String isUsbConnected) {
            this.isUsbConnected = isUsbConnected;
        }

        public Boolean getIsSupportedIC() {
            return toBoolean(isSupportedIC);
        }

        public void setIsSupportedIC(String isSupportedIC) {
            this.isSupportedIC = isSupportedIC;
        }

        public Boolean getIsSupportedBluetooth() {
            return toBoolean(isSupportedBluetooth);
        }

        public void setIsSupportedBluetooth(String isSupportedBluetooth) {
            this.isSupportedBluetooth = isSupportedBluetooth;
        }

        public Boolean getIsSupportedPrinter() {
            return toBoolean(isSupportedPrinter);
        }

        public void setIsSupportedPrinter(String isSupportedPrinter) {
            this.isSupportedPrinter = isSupportedPrinter;
        }

        public Boolean getIsSupportedTrack2() {
            return toBoolean(isSupportedTrack2);
        }

        public void setIsSupportedTrack2(String isSupportedTrack2) {
            this.isSupportedTrack2 = isSupportedTrack2;
        }

        public Boolean getIsSupportedTrack1() {
            return toBoolean(isSupportedTrack1);
        }

        public void setIsSupportedTrack1(String isSupportedTrack1) {
            this.isSupportedTrack1 = isSupportedTrack1;
        }

        /**
         * Uses the same conversion as the other flags, e.g. setIsOldDevice("TRUE") followed by
         * getIsOldDevice() gives true.
         */
        public Boolean getIsOldDevice() {
            return toBoolean(isOldDevice);
        }

        public void setIsOldDevice(String isOldDevice) {
            this.isOldDevice = isOldDevice;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public Boolean getIsSupportedTrack3() {
            return toBoolean(isSupportedTrack3);
        }

        public void setIsSupportedTrack3(String isSupportedTrack3) {
            this.isSupportedTrack3 = isSupportedTrack3;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public Boolean getIsSupportedPINPad() {
            return toBoolean(isSupportedPINPad);
        }

        public void setIsSupportedPINPad(String isSupportedPINPad) {
            this.isSupportedPINPad = isSupportedPINPad;
        }

        /**
         * Converted again on each call, so a later setIsCharging is reflected with no cache to
         * clear.
         */
        public Boolean getIsCharging() {
            return toBoolean(isCharging);
        }

        public void setIsCharging(String isCharging) {
            this.isCharging = isCharging;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public Boolean getIsAIDLoaded() {
            return toBoolean(isAIDLoaded);
        }

        public void setIsAIDLoaded(String isAIDLoaded) {
            this.isAIDLoaded = isAIDLoaded;
        }

        public Boolean getIsRIDLoaded() {
            return toBoolean(isRIDLoaded);
        }

        public void setIsRIDLoaded(String isRIDLoaded) {
            this.isRIDLoaded = isRIDLoaded;
        }
    }

    /**
     * Describes the host app and handset; every field is a string except type.
     */
    public static class Client {
        private String sysCode;
        private String version;
        /**
         * releaseState is text, and no fixed set of values is checked here.
         */
        private String releaseState;
        private String appName;
        /**
         * imei and imsi are stored exactly as supplied; this class does no validation or masking.
         */
        private String imei;
        private String imsi;
        /**
         * Screen width and height are text, so comparing them needs parsing first.
         */
        private String screenDisplayWidth;
        private String screenDisplayHeight;
        private String boxId;

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getReleaseState() {
            return releaseState;
        }

        public void setReleaseState(String releaseState) {
            this.releaseState = releaseState;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getScreenDisplayWidth() {
            return screenDisplayWidth;
        }

        public void setScreenDisplayWidth(String screenDisplayWidth) {
            this.screenDisplayWidth = screenDisplayWidth;
        }

        public String getScreenDisplayHeight() {
            return screenDisplayHeight;
        }

        public void setScreenDisplayHeight(String screenDisplayHeight) {
            this.screenDisplayHeight = screenDisplayHeight;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        /**
         * Declared after the accessors yet initialised like the other fields: null until setType
         * is called.
         */
        private OpenOSType type;

        public OpenOSType getType() {
            return type;
        }

        public void setType(OpenOSType type) {
            this.type = type;
        }
    }

    /**
     * 宿主的流程代理: 用户、客户端、位置、设备与各类业务代理
     */
    public interface IProcessDelegate {
        /**
         * Every getter here is called on the object stored in OpenDelegateManager, which throws if
         * none was set.
         */
        User getUser();

        Client getClient();

        Location getLocation();

        /**
         * Takes a type string, a Handler and a DynamicAPICallback and also returns a Location, so
         * the signature allows both an immediate answer and a callback-driven one.
         */
        Location getActiveLocation(String type, Handler handler, DynamicAPICallback callback);

        Device getDevice();

        ExternalSession getExternalSessionBean();

        /**
         * UmsConnection.deliver calls this on the main thread, in place of the request callback,
         * for an HTTP 412 carrying error code 2000 or 2100. Anything it throws is logged and
         * swallowed there.
         */
        void processUserInvalid(Context context);

        /**
         * Returns a class, not an instance, and the bound requires it to implement
         * IDynamicBizActivity.
         */
        Class<? extends IDynamicBizActivity> getOpenDynamicBizActivityClazz();

        /**
         * Backs OpenConfigManager.getProperty. UmsConnection reads bcs.open.url, bcs.open.pk_mod
         * and bcs.open.pk_exp through it and calls String methods on the results, so those keys
         * must not return null.
         */
        String getOpenConfigProperty(String key);

        /**
         * Values are processor classes keyed by string, and each must implement IDynamicProcessor.
         */
        Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap();

        /**
         * Returns the business-list contract declared below as IOpenDynamicListProcess.
         */
        IOpenDynamicListProcess getDynamicUmsNet();

        IDynamicUmsDeviceAndPay getDynamicUmsDeviceAndPay();

        IOpenDynamicResourceHistoryKeyGenerateRule getDynamicResourceHistoryKeyGenerateRule();

        /**
         * Maps string keys to Activity classes rather than instances.
         */
        Map<String, Class<? extends Activity>> getDynamicOpenPageMap();

        IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate();

        /**
         * Answers through an IRequestCallback instead of a return value.
         */
        void getDysmkToken(Context context, IRequestCallback callback);
    }

    /**
     * Marker with no methods; it only bounds the response types that the list listeners are typed
     * with.
     */
    public interface INetPackResponse {
    }

    /**
     * getBiz and getAds return raw strings, and this interface gives their contents no structure.
     */
    public interface IDisplayBizListResponse extends INetPackResponse {
        String getBiz();

        String getAds();
    }

    /**
     * Adds no methods; like the two markers below, it exists only to type a listener's generic
     * parameter.
     */
    public interface IPersonalBizListResponse extends INetPackResponse {
    }

    public interface IRecommendBizListResponse extends INetPackResponse {
    }

    public interface IUpdatePersonalBizListResponse extends INetPackResponse {
    }

    /**
     * 业务列表的网络处理与本地页面跳转
     */
    public interface IOpenDynamicListProcess {
        /**
         * Each list call reports through a listener typed on the matching response marker, never
         * through a return value.
         */
        void getPersonalBizList(ResourceNetProcessListener<IPersonalBizListResponse> listener);

        void getDisplayBizList(ResourceNetProcessListener<IDisplayBizListResponse> listener);

        /**
         * Only updateList takes the check-user-invalid listener; refreshList and
         * updateListByHistory take the plain multi-listener.
         */
        void updateList(DynamicResourceWorkspace workspace, ResourceManagerCheckUserInvalidMultiListener listener);

        void refreshList(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener);

        void updateListByHistory(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener);

        /**
         * The new list arrives as one String, and its format is the host's contract.
         */
        void updatePersonalBizList(String bizList, ResourceNetProcessListener<IUpdatePersonalBizListResponse> listener);

        void getRecommendBizList(ResourceNetProcessListener<IRecommendBizListResponse> listener);

        /**
         * This overload carries a DynamicAPICallback to report back; the Context overload below
         * has none.
         */
        void openNativeActivity(Activity activity, Intent intent, DynamicAPICallback callback);

        void openNativeActivity(Context context, Intent intent);
    }

    /**
     * 外接设备(刷卡器、IC 卡、打印)
     */
    public interface IDynamicUmsDeviceAndPay {
        /**
         * Returns nothing. processTrack2Callback turns a request code and result Intent into an
         * OpenSwipeCardResponse, so the two work as a pair.
         */
        void getTrack2(Activity activity, String bizId);

        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse processTrack2Callback(int requestCode, Intent data);

        /**
         * This method and the remaining device methods return void and report through a
         * ProcessListener.
         */
        void getOfflineTransactionInfo(Activity activity, ProcessListener listener);

        void uploadOfflineTransactionInfo(Activity activity, String identifier, String detail, String extra, ProcessListener listener);

        /**
         * The APDU is passed as a String, and its encoding is left to the host.
         */
        void sendApdu(Activity activity, String apdu, ProcessListener listener);

        void powerOffIcc(Activity activity, ProcessListener listener);

        void powerOnIcc(Activity activity, ProcessListener listener);

        /**
         * Bill data arrives already formatted as one string, together with a modelId chosen by the
         * caller.
         */
        void boxPrintBill(Activity activity, String formattedBillData, String modelId, ProcessListener listener);
    }

    /**
     * 历史数据存储键的生成规则
     */
    public interface IOpenDynamicResourceHistoryKeyGenerateRule {
        /**
         * Each getter names the key for one list; if the lists share a store and two keys are
         * equal, those lists share stored data.
         */
        String getKeyForDisplayBizList();

        String getKeyForRecommendBizList();

        String getKeyForPersonalBizList();

        String getKeyForDisplayAdsBizList();
    }

    /**
     * H5 接口处理器交给宿主完成的业务
     */
    public interface IOpenDynamicProcessorDelegate {
        /**
         * Asynchronous: the token comes back through IRequestCallback.
         */
        void getThirdToken(Activity activity, String bizId, IRequestCallback callback);

        /**
         * Takes the data as a JSONObject and answers through IRequestCallback.
         */
        void verifyThirdToken(Activity activity, JSONObject data, IRequestCallback callback);

        /**
         * Takes resultCode, while processScanBarCallback and processShowPayCenterCallback take
         * requestCode, so callers must pass the matching value.
         */
        OpenPayDelegateParamDefined.OpenPayResponse processPagePayCallback(int resultCode, Intent intent, Context context);

        /**
         * Reports through a DynamicAPICallback rather than returning a response.
         */
        void processPagePay(Activity activity, int requestCode, String extendJson, String bizCode, DynamicAPICallback listener);

        /**
         * Receives the web model and request info and answers via IRequestCallback, the same
         * callback type that UmsConnection.deliver drives.
         */
        void processNetConnect(DynamicWebModel model, NetConnectProcessor.NetConnectRequestModel info, IRequestCallback callback);

        void processUnifyPay(Activity activity, int requestCode, String extendJson, DynamicAPICallback listener);

        /**
         * Unlike the pay methods that take a JSON string, this one takes a Bundle.
         */
        void processYlzPay(Activity activity, int requestCode, Bundle bundle, DynamicAPICallback listener);

        void processShowPayCenter(Activity activity, int requestCode, String extendJson, String bizCode, DynamicAPICallback listener);

        /**
         * Takes a Bundle and a listener id string as well as the DynamicAPICallback.
         */
        void processShowQuickPay(Activity activity, int requestCode, Bundle pay, String webPayListenerId, DynamicAPICallback listener);

        /**
         * Returns void; processScanBarCallback below converts the result Intent into an
         * OpenScanBarResponse.
         */
        void processScanBar(Activity activity, int requestCode, OpenScanBarDelegateParamDefined.OpenScanBarRequest request);

        OpenScanBarDelegateParamDefined.OpenScanBarResponse processScanBarCallback(int requestCode, Intent data);

        /**
         * Attributes are a HashMap of strings, and no result is returned.
         */
        void umengEvent(Activity activity, String event, HashMap<String, String> attr);

        void processPageElectricVoucher(Activity activity, int requestCode, OpenPayDelegateParamDefined.OpenPayRequest request);

        /**
         * The request model comes from HistoryDataProcessor, and the answer arrives through
         * IRequestCallback.
         */
        void changeHistoryKey(Activity activity, HistoryDataProcessor.HistoryDataRequestModel requestModel, IRequestCallback callBack);

        /**
         * Returns the result as a String, whereas processPagePayCallback returns an
         * OpenPayResponse.
         */
        String processShowPayCenterCallback(int requestCode, Intent intent, Context context);

        /**
         * Synchronous: returns the transformed password directly.
         */
        String encryptPayPassword(String password);

        void navToMainPage(Activity activity);

        /**
         * showShare and showShareView take identical parameters, with requestCode after the
         * listener, an order unlike the pay methods.
         */
        void showShare(Activity activity, String extendJson, DynamicAPICallback listener, int requestCode, String bizCode);

        void showShareView(Activity activity, String extendJson, DynamicAPICallback listener, int requestCode, String bizCode);
    }
}
