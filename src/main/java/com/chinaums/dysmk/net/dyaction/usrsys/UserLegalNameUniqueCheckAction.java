/*
 * Sends a phone number to the legal-entity login-name uniqueness check. Request holds only
 * phoneNo; Response reduces the reply to its flag text.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;

/**
 * 法人登录名唯一性验证
 * /gateway/user/dyLegalUniVerify
 */

public class UserLegalNameUniqueCheckAction {
    public static class Response extends BaseResponse implements DataConvertInterface<String> {

        private static final String INFO_TAG = "flag";

        /**
         * Returns the flag value as a string. A reply whose flag is absent or empty, such as {} or
         * {"flag":""}, yields null, so callers test for null rather than for an empty string.
         */
        @Override
        public String getDataObj() {
            String code;
            JSONObject jsonObject = JSON.parseObject(data);
            code = jsonObject.getString(INFO_TAG);
            if(!TextUtils.isEmpty(code)){
                return code;
            }
            return null;
        }

    }

    public  static class Request extends BaseRequest {
        @NonNull
        private String phoneNo;

        @NonNull
        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(@NonNull String phoneNo) {
            this.phoneNo = phoneNo;
        }

        /**
         * Endpoint path for the legal-entity check.
         */
        @Override
        protected String getActCode() {
            return "/gateway/user/dyLegalUniVerify";
        }
    }
}
