package com.galdara.netconnect.actionParams;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields every request carries. A request names its path in getActionCode; those that don't are
 * sent by the path their action class names (innerUrl) or by their transCode.
 */
public class BaseRequestParams implements Parcelable {
    public String loginName;
    public String userId;
    public String appName;

    public BaseRequestParams() {
    }

    protected BaseRequestParams(Parcel in) {
        this.loginName = in.readString();
        this.userId = in.readString();
        this.appName = in.readString();
    }

    public String getActionCode() {
        return "";
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginName);
        dest.writeString(this.userId);
        dest.writeString(this.appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
