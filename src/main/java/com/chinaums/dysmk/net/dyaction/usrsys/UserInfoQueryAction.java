/*
 * Queries personal user information. Request carries only the user name and names its endpoint.
 * Response looks up dyUserInfo in the reply data and converts that value into a UserSysInfoBean,
 * or returns null when there is nothing to convert.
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
 * 个人信息查询
 * <p>
 * /gateway/user/dyGetUserInfo
 */

public class UserInfoQueryAction {
    public static class Response extends BaseResponse implements DataConvertInterface<UserSysInfoBean> {
        /**
         * fastjson's getString gives a nested object back as JSON text, which JsonUtils then maps
         * to the bean. A missing or empty dyUserInfo skips the conversion and returns null.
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

        /**
         * This is a lint hint only; the setter below accepts any value.
         */
        @NonNull
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyGetUserInfo";
        }
    }
}
