/*
 * Answers a synchronous H5 request for the properties of the attached card-reader box. execute
 * asks the process delegate from OpenDelegateManager for its Device and copies each of its
 * eighteen values into a private BoxInfo bean. It then turns that bean into JSON with JsonUtils
 * and hands the JSON back to the page as a success response through setRespAndCallWeb. Nothing is
 * cached between calls, so each request reads the device afresh, and no Activity result is
 * awaited.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

/**
 * @decription 获取设备信息
 */
public final class GetBoxInfoProcessor extends AbsStdDynamicProcessor {

    /**
     * Runs entirely on the calling thread: the device snapshot, the JSON conversion and the page
     * callback all happen before it returns, which matches the SYNCHRONIZED type reported below.
     */
    @Override
    protected final void execute(DynamicWebModel dynamicWebModel) {

        // Neither the delegate nor the Device is null-checked, so both must already be available
        // when this request arrives.
        OpenDelegateDefined.Device device = OpenDelegateManager.getProcessDelegate().getDevice();

        // Values are copied one by one and unchanged; a null from the Device stays null in the
        // bean, because every field is a String or a Boolean wrapper rather than a primitive.
        BoxInfo boxInfo = new BoxInfo();
        boxInfo.setModel(device.getModel());
        boxInfo.setIsSupportedLCD(device.getIsSupportedLCD());
        boxInfo.setIsUsbConnected(device.getIsUsbConnected());
        boxInfo.setIsSupportedIC(device.getIsSupportedIC());
        boxInfo.setIsSupportedBluetooth(device.getIsSupportedBluetooth());
        boxInfo.setIsSupportedPrinter(device.getIsSupportedPrinter());
        boxInfo.setIsSupportedTrack2(device.getIsSupportedTrack2());
        boxInfo.setIsSupportedTrack1(device.getIsSupportedTrack1());
        boxInfo.setIsOldDevice(device.getIsOldDevice());
        boxInfo.setManufacturer(device.getManufacturer());
        boxInfo.setBatteryLevel(device.getBatteryLevel());
        boxInfo.setIsSupportedTrack3(device.getIsSupportedTrack3());
        boxInfo.setFirmwareVersion(device.getFirmwareVersion());
        boxInfo.setIsSupportedPINPad(device.getIsSupportedPINPad());
        boxInfo.setIsCharging(device.getIsCharging());
        boxInfo.setHardwareVersion(device.getHardwareVersion());
        // AID and RID are the last two values copied and the bean has no further fields, so a new
        // Device property needs both a field with accessors in BoxInfo and a line here.
        boxInfo.setIsAIDLoaded(device.getIsAIDLoaded());
        boxInfo.setIsRIDLoaded(device.getIsRIDLoaded());

        // 回调站内(H5)页面
        setRespAndCallWeb(dynamicWebModel, createSuccessResponse(JsonUtils.convert2Json(boxInfo)));

    }

    /**
     * SYNCHRONIZED fits because the answer is complete when execute returns; there is no network
     * call or started Activity whose result would arrive later.
     */
    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.SYNCHRONIZED;
    }

    /**
     * Fixed numeric code identifying this processor; it differs from the 8001 used by
     * GetCardInfoProcessor.
     */
    @Override
    public final int getType() {
        return 1004;
    }

    /**
     * Left empty because execute never starts an Activity for a result, so there is nothing to
     * handle here.
     */
    @Override
    public final void onCallback(DynamicWebModel dynamicWebModel, int requestCode, Intent intentData) {

    }

    /**
     * Plain bean that only shapes the JSON sent to the page; each getter keeps the field name with
     * its "is" part, e.g. getIsSupportedLCD for isSupportedLCD, so renaming a getter or field may
     * change the keys the page receives.
     */
    private class BoxInfo {
        /**
         * 盒子厂商的型号
         */
        private String model;
        /**
         * 是否有LCD
         */
        private Boolean isSupportedLCD;
        /**
         * 是否已接入盒子
         */
        private Boolean isUsbConnected;
        /**
         * 是否有IC卡
         */
        private Boolean isSupportedIC;
        /**
         * 是否有蓝牙
         */
        private Boolean isSupportedBluetooth;
        /**
         * 是否有打印机
         */
        private Boolean isSupportedPrinter;
        /**
         * 是否支持磁道2
         */
        private Boolean isSupportedTrack2;
        /**
         * 是否支磁道1
         */
        private Boolean isSupportedTrack1;
        /**
         * 是否旧盒子
         */
        private Boolean isOldDevice;
        /**
         * 厂商
         */
        private String manufacturer;
        /**
         * 电池电量
         */
        private String batteryLevel;
        /**
         * 是否支持磁道3
         */
        private Boolean isSupportedTrack3;
        /**
         * 固件版本
         */
        private String firmwareVersion;
        /**
         * 是否支持密码键盘
         */
        private Boolean isSupportedPINPad;
        /**
         * 是否正在充电
         */
        private Boolean isCharging;
        /**
         * 硬件版本
         */
        private String hardwareVersion;

        /**
         * 是否加载了AID参数
         */
        private Boolean isAIDLoaded;

        /**
         * 是否加载了RID参数
         */
        private Boolean isRIDLoaded;

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public Boolean getIsAIDLoaded() {
            return isAIDLoaded;
        }

        public Boolean getIsCharging() {
            return isCharging;
        }

        public Boolean getIsOldDevice() {
            return isOldDevice;
        }

        public Boolean getIsRIDLoaded() {
            return isRIDLoaded;
        }

        public Boolean getIsSupportedBluetooth() {
            return isSupportedBluetooth;
        }

        public Boolean getIsSupportedIC() {
            return isSupportedIC;
        }

        public Boolean getIsSupportedLCD() {
            return isSupportedLCD;
        }

        public Boolean getIsSupportedPINPad() {
            return isSupportedPINPad;
        }

        public Boolean getIsSupportedPrinter() {
            return isSupportedPrinter;
        }

        public Boolean getIsSupportedTrack1() {
            return isSupportedTrack1;
        }

        public Boolean getIsSupportedTrack2() {
            return isSupportedTrack2;
        }

        public Boolean getIsSupportedTrack3() {
            return isSupportedTrack3;
        }

        public Boolean getIsUsbConnected() {
            return isUsbConnected;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        /**
         * Since BoxInfo is private, only this processor can call these setters, and execute fills
         * each field once per request.
         */
        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setIsAIDLoaded(Boolean isAIDLoaded) {
            this.isAIDLoaded = isAIDLoaded;
        }

        public void setIsCharging(Boolean isCharging) {
            this.isCharging = isCharging;
        }

        public void setIsOldDevice(Boolean isOldDevice) {
            this.isOldDevice = isOldDevice;
        }

        public void setIsRIDLoaded(Boolean isRIDLoaded) {
            this.isRIDLoaded = isRIDLoaded;
        }

        public void setIsSupportedBluetooth(Boolean isSupportedBluetooth) {
            this.isSupportedBluetooth = isSupportedBluetooth;
        }

        public void setIsSupportedIC(Boolean isSupportedIC) {
            this.isSupportedIC = isSupportedIC;
        }

        public void setIsSupportedLCD(Boolean isSupportedLCD) {
            this.isSupportedLCD = isSupportedLCD;
        }

        public void setIsSupportedPINPad(Boolean isSupportedPINPad) {
            this.isSupportedPINPad = isSupportedPINPad;
        }

        public void setIsSupportedPrinter(Boolean isSupportedPrinter) {
            this.isSupportedPrinter = isSupportedPrinter;
        }

        public void setIsSupportedTrack1(Boolean isSupportedTrack1) {
            this.isSupportedTrack1 = isSupportedTrack1;
        }

        public void setIsSupportedTrack2(Boolean isSupportedTrack2) {
            this.isSupportedTrack2 = isSupportedTrack2;
        }

        public void setIsSupportedTrack3(Boolean isSupportedTrack3) {
            this.isSupportedTrack3 = isSupportedTrack3;
        }

        public void setIsUsbConnected(Boolean isUsbConnected) {
            this.isUsbConnected = isUsbConnected;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

}
