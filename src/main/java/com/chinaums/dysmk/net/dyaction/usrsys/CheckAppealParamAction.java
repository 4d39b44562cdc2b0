/*
 * Defines the request and response pair for the user appeal parameter check. The request holds six
 * string fields, set one by one through setters, plus the fixed path returned by getActCode. The
 * response parses its inherited data string as JSON and returns only the "flag" value.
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
 * 用户申诉参数检查
 * <p>
 * /dy-city-bcs-mgr/user/checkAppealParam
 */

public class CheckAppealParamAction {
    /**
     * getDataObj parses data again on every call and caches nothing, so repeated calls repeat the
     * parse.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<String> {

        /**
         * Only this key is read from the parsed payload, and any other fields in it are ignored.
         */
        private static final String INFO_TAG = "flag";

        @Override
        public String getDataObj() {
            String code;
            // JSON.parseObject returns null for null or empty input, so that case returns null
            // before getString is called.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject == null) {
                return null;
            }
            code = jsonObject.getString(INFO_TAG);
            // An empty flag is treated like a missing one. For example, {"flag":""} and {} both
            // return null, while {"flag":"1"} returns "1". Callers therefore only need a null
            // check.
            if(!TextUtils.isEmpty(code)){
                return code;
            }
            return null;
        }
    }
    
    public static class Request extends BaseRequest {
        @NonNull
        private String cardNo;
        @NonNull
        private String userName;
        @NonNull
        private String oldPhone;
        @NonNull
        private String newPhone;
        @NonNull
        private String mainBody;
        @NonNull
        private String authCode;//行业认证标识
    
        @NonNull
        public String getCardNo() {
            return cardNo;
        }
    
        public void setCardNo(@NonNull String cardNo) {
            this.cardNo = cardNo;
        }
    
        @NonNull
        public String getUserName() {
            return userName;
        }
    
        public void setUserName(@NonNull String userName) {
            this.userName = userName;
        }
    
        @NonNull
        public String getOldPhone() {
            return oldPhone;
        }
    
        public void setOldPhone(@NonNull String oldPhone) {
            this.oldPhone = oldPhone;
        }
    
        @NonNull
        public String getNewPhone() {
            return newPhone;
        }
    
        public void setNewPhone(@NonNull String newPhone) {
            this.newPhone = newPhone;
        }
    
        @NonNull
        public String getMainBody() {
            return mainBody;
        }
    
        public void setMainBody(@NonNull String mainBody) {
            this.mainBody = mainBody;
        }
    
        @NonNull
        public String getAuthCode() {
            return authCode;
        }
    
        public void setAuthCode(@NonNull String authCode) {
            this.authCode = authCode;
        }
        
        /**
         * The path string identifies this call, so editing it changes which endpoint the request
         * names.
         */
        @Override
        protected String getActCode() {
            return "/dy-city-bcs-mgr/user/checkAppealParam";
        }
    }
}
