/*
 * Builds a version-check request from the running app's version and environment. Response exposes
 * the reply's status, download path, md5 and version fields.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.app.ServerConfig;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.util.Common;

public class CheckVersionUpdateAction {
    public static class Request extends BaseRequest2 {
        public String productId = "9101";
        public String clientOS = "ANDROID";
        public String type;
        public String majorVersion;
        public String subVersion;
        public String minVersion;

        public Request() {
            // Type is "T" under the TEST environment and "R" otherwise. The app version must have
            // at least three dot-separated parts: "2.1.5" gives major "2", sub "1" and min "5",
            // while "2.1" throws ArrayIndexOutOfBoundsException.
            this.type = EnvironmentConfig.Environment2.TEST.equals(Common.currentEnvironment) ? "T" : "R";
            majorVersion = ServerConfig.getAppVersion().split("\\.")[0];
            subVersion = ServerConfig.getAppVersion().split("\\.")[1];
            minVersion = ServerConfig.getAppVersion().split("\\.")[2];
        }

        @Override
        public String getFunctionCode() {
            return "20020001";
        }
    }

    public static class Response extends BaseResponse {
        public String status;
        public String versionInfo;
        public String downloadPath;
        public String productId;
        public String clientOS;
        public String md5;
        public String type;
        public String majorVersion;
        public String subVersion;
        public String minVersion;

        @Override
        public boolean hasError() {
            // Never reports an error, so the outcome can only be judged from status, which
            // getErrorCode returns; getErrorMsg is always empty.
            return false;
        }

        @Override
        public String getErrorCode() {
            return status;
        }

        @Override
        public String getErrorMsg() {
            return "";
        }
    }
}
