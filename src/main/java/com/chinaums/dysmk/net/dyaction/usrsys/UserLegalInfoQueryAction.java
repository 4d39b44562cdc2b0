/*
 * Queries the information of a legal-entity user. It has the same shape as the personal query,
 * with a user name in and dyUserInfo out as a UserSysInfoBean. It differs only in the endpoint
 * path its Request returns.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.okgoframe.units.JsonUtils;

/**
 * 法人信息查询
 * <p>
 * /gateway/user/dyLegalGetUserInfo
 */

public class UserLegalInfoQueryAction {
    public static class Response extends BaseResponse implements DataConvertInterface<UserSysInfoBean> {
        /**
         * Reads dyUserInfo from data as JSON text and converts it with JsonUtils. When the key is
         * absent or its text is empty, the method returns null rather than an empty bean.
         */
        @Override
        public UserSysInfoBean getDataObj() {
            UserSysInfoBean userSysLoginBean;
            JSONObject jsonObject = JSON.parseObject(data);
            String recBean = jsonObject.getString("dyUserInfo");
            if (!TextUtils.isEmpty(recBean)) {

                userSysLoginBean = JsonUtils.fromJsonString(recBean, UserSysInfoBean.class);
            } else {
                userSysLoginBean = null;
            }
            return userSysLoginBean;
        }
    }

    public static class Request extends BaseRequest {

        @NonNull
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * This path is the only line that separates this request from the personal query's.
         */
        @Override
        protected String getActCode() {
            return "/gateway/user/dyLegalGetUserInfo";
        }
    }
}
