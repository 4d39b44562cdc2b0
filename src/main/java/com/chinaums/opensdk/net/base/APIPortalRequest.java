/*
 * Request body with an application id, business data and environment data as fastjson objects.
 * setEnvData assembles the environment from the client app name, backend overrides and external
 * session, then merges it into the caller's object; toJsonString caches the JSON that toString
 * returns.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.cons.OpenEnv;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.action.model.EnvDataBean;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsStringUtils;

public class APIPortalRequest  {
    @JSONField(serialize = false)
    private String _rawJson;

    public String toJsonString() {
        _rawJson = JSON.toJSONString(this);
        return _rawJson;
    }

    /**
     * Serializes only on first use; after fields change, call toJsonString, or toString keeps
     * returning the old text.
     */
    @Override
    public String toString() {
        if (_rawJson == null) {
            toJsonString();
        }
        return _rawJson;
    }

    private String appId;// 应用id

    private final String DYNAMIC_OPERATION  = "dynamicOperation";

    //业务数据
    public JSONObject getBizData() {
        return bizData;
    }

    public void setBizData(JSONObject bizData) {
        this.bizData = bizData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private JSONObject bizData; //业务数据

    //环境数据
    public JSONObject getEnvData() {
        return envData;
    }

    public String getAppId() {
        return appId;
    }

    private JSONObject envData; //环境数据
    //设置环境数据及应用id
    public void setEnvData(JSONObject env, String backendEnvironment) {

        EnvDataBean envData = new EnvDataBean();
        envData.appName = OpenDelegateManager.getProcessDelegate().getClient().getAppName();
        // The global setting is applied first and the argument second, so the argument wins:
        // global A with argument B gives B, while a blank argument keeps A.
        if (UmsStringUtils.isNotBlank(OpenEnv.getBackendEnvironment())) {
            // 如果手动设置了后台请求地址标识, 则这个标识最优先
            envData.backendEnvironment = OpenEnv.getBackendEnvironment();
        }
        if (UmsStringUtils.isNotBlank(backendEnvironment)) {
            // 如果请求方单独设置了后台请求地址, 则以请求方设置为最优先
            envData.backendEnvironment = backendEnvironment;
        }

        // 将外部业务数据传入,返回时原样传回
        ExternalSession externalSessionBean = OpenDelegateManager.getProcessDelegate().getExternalSessionBean();
        // Attached only when a session exists and its signature has a value.
        if (externalSessionBean != null && UmsStringUtils.hasValue(externalSessionBean.signature)) {
            envData.externalSession = externalSessionBean;
        }
        // A non-empty env gets the bean's keys copied over its own, so {a:1, appName:x} keeps a
        // and takes the client app name; a null or empty env is replaced by the bean alone.
        if (null!= env && env.size()>0){

            this.envData = JsonUtils.convert2Json(envData);

            env.putAll(this.envData);
        }
        else {
            env = JsonUtils.convert2Json(envData);
        }
        // In the merge case this stores the caller's own object, so later changes to it by the
        // caller show up in this request.
        this.envData = env;
    }
}
