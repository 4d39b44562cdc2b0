package com.baidu.location;

/** Stand-in for the Baidu location SDK's options: the values are only kept. */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public boolean openGps;
    public String coorType;
    public String prodName;
    public LocationMode locationMode;
    public boolean isNeedAddress;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setProdName(String prodName) { this.prodName = prodName; }
    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
}
