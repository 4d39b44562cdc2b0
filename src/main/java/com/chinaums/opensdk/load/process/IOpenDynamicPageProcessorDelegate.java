/*
 * Supplies the data handed to an opened page and receives notice when that page closes.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;

public interface IOpenDynamicPageProcessorDelegate {

    /**
     * 传递参数给页面
     */
    JSONObject getPageData();

    /**
     * 关闭页面
     */
    void onPageClose();

}
