package com.chinaums.opensdk.download.process;

/**
 * 资源文件处理监听接口
 */
public interface ResourceProcessListener {

    /**
     * 完成
     */
    void onUpdated();

    /**
     * 异常、错误
     */
    void onError(String actionName, Exception e);
}
