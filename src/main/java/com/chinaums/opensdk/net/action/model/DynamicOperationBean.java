package com.chinaums.opensdk.net.action.model;

/**
 * 环境数据中 dynamicOperation 的一项
 */
public class DynamicOperationBean {
    public String type;
}
