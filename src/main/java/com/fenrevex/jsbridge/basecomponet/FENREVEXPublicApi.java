package com.fenrevex.jsbridge.basecomponet;

import org.json.JSONObject;

/**
 * Each nested interface is a key for FENREVEXPublicApiHelper.register and getModuleApi, so it must
 * extend FENREVEXModuleApi.
 */
public class FENREVEXPublicApi {

    /**
     * 登陆退出相关接口
     *
     */
    public interface UserLoginApi extends FENREVEXModuleApi {
        /**
         * 是否已登录
         */
        public boolean isLogin();

        /**
         * 退出登录
         */
        public void loginOut();
    }

    /**
     * 获取友盟token的接口
     *
     */
    public interface UMTokenApi extends FENREVEXModuleApi {
        /**
         * 获取友盟token
         */
        public String getUMToken();
    }

    /**
     * 语音输入相关接口，调用前需要注册
     *
     */
    public interface GetVoiceInputApi extends FENREVEXModuleApi {
        /**
         * 开启语音输入功能，语音转文本
         *
         * @param param    参数
         * @param callback 执行结果回调
         */
        public void getVoiceInput(JSONObject param, FENREVEXCallback callback);
    }

    /**
     * 计步器相关接口
     */
    public interface StepCountApi extends FENREVEXModuleApi {
        /**
         * 获取步数
         *
         * @param param    参数
         * @param callback 执行结果回调
         */
        public void getStepCount(JSONObject param, FENREVEXCallback callback);

    }
}
