/*
 * Holds the login request and its response type. The request writes its own five fields to a
 * Parcel after the base class's fields, and the Parcel constructor reads them back in that same
 * order, so CREATOR can rebuild an equal request on the other side.
 */
package com.chinaums.cscanb.net.actionParams;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

/**
 * 登录请求参数
 */
public class UserLoginParams {
    /**
     * 请求参数
     */
    public static class RequestParams extends BaseRequestParams {
        @NonNull
        public String userName;
        @NonNull
        public String userPwd;
        @NonNull
        public String deviceID;
        public String ip;
        public String verifyCode;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.userName);
            dest.writeString(this.userPwd);
            dest.writeString(this.deviceID);
            dest.writeString(this.ip);
            dest.writeString(this.verifyCode);
        }

        public RequestParams() {
        }

        /**
         * super(in) must run first because writeToParcel wrote the base fields first; a new field
         * must be added at the same position on both sides, or every later value is read into the
         * wrong field.
         */
        protected RequestParams(Parcel in) {
            super(in);
            this.userName = in.readString();
            this.userPwd = in.readString();
            this.deviceID = in.readString();
            this.ip = in.readString();
            this.verifyCode = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel holds no file descriptors.
            return 0;
        }

        public static final Parcelable.Creator<RequestParams> CREATOR = new Parcelable.Creator<RequestParams>() {
            @Override
            public RequestParams createFromParcel(Parcel source) {
                return new RequestParams(source);
            }

            @Override
            public RequestParams[] newArray(int size) {
                return new RequestParams[size];
            }
        };
    }

    /**
     * 结果返回集
     */
    public static class ResponseParamsParams<UserInfoBean> extends HttpResponseParams<UserInfoBean> {

    }
}
