/*
 * Sends a phone number to the personal login-name uniqueness check. Request holds only phoneNo;
 * Response reduces the reply to its flag text.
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
 * 登录名唯一性验证
 * /gateway/user/dyUniVerify
 */

public class UserNameUniqueCheckAction {

    public static class Response extends BaseResponse implements DataConvertInterface<String> {

        private static final String INFO_TAG = "flag";

        /**
         * Looks up flag in data parsed as JSON. TextUtils.isEmpty treats null and "" alike, so
         * {"flag":"N"} returns "N" while both {} and {"flag":""} return null.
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

    public static class Request extends BaseRequest {

        @NonNull
        private String phoneNo;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        /**
         * This is the personal endpoint; the legal-entity check uses a separate path.
         */
        @Override
        protected String getActCode() {
            return "/gateway/user/dyUniVerify";
        }
    }
}
