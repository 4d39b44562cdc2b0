/*
 * Process-wide singleton holding the chosen server environment and a lifecycle state. init applies
 * the environment to NetConfig and sets state 1. destroy resets NetConfig to TEST and sets state
 * 2, which makes the ExtPKBAPI keyboard calls return early. The state is 0 until init runs.
 */
package com.galdara.inputpasswdlib.extInterface;

import com.galdara.netconnect.NetConfig;

/**
 * 外部控制接口
 */
public class ExtPKBConfig {

    private static ExtPKBConfig instance = new ExtPKBConfig();

    /**
     * Only a default label; NetConfig is switched only when setEnvironment runs.
     */
    private String environment = "TEST";

    private int state;

    public static ExtPKBConfig getInstance() {
        return instance;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;

        // Matching is exact and case-sensitive. Any other string is stored but leaves NetConfig
        // unchanged.
        if (ExtPKBConst.STR_ENVIRONMENT_TEST.equals(environment)) {
            NetConfig.setTESTEnvironment();
        } else if (ExtPKBConst.STR_ENVIRONMENT_PROD.equals(environment)) {
            NetConfig.setPRODEnvironment();
        } else if (ExtPKBConst.STR_ENVIRONMENT_UAT.equals(environment)) {
            NetConfig.setUATEnvironment();
        }
    }

    public String getEnvironment() {
        return environment;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 密码键盘初始化
     */
    public void init(String environment) {
        //初始化接口环境变量
        setEnvironment(environment);
        setState(1);
    }

    /**
     * 销毁密码键盘
     */
    public void destroy() {
        setEnvironment(ExtPKBConst.STR_ENVIRONMENT_TEST);
        setState(2);
    }
}
