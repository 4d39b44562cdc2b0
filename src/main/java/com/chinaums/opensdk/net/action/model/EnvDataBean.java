/*
 * Carries the environment part of a request: client app name, optional backend override, external
 * session and a dynamic-operation array. APIPortalRequest.setEnvData fills the public fields and
 * converts the bean to JSON.
 */
package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.JSONArray;

/** 
 * 
 * 环境数据
 */
public class EnvDataBean {

    // 客户端名称
	public String appName;
    // 后台请求地址标识,设置此值可以覆盖默认的后台请求地址
    public String backendEnvironment;
    // MKC密钥同步相关字段
    private JSONArray dynamicOperation;

    // 外部业务平台传递回来的业务数据
    public ExternalSession externalSession;

    public JSONArray getDynamicOperation() {
        return dynamicOperation;
    }

    public void setDynamicOperation(JSONArray dynamicOperation) {
        this.dynamicOperation = dynamicOperation;
    }
}
