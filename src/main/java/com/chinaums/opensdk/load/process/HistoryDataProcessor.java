/*
 * Holds only a nested request model that reads data.key from a page request. key is null when
 * either data or key is absent.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

/**
 * 历史数据的请求模型
 */
public final class HistoryDataProcessor {

    /**
     * Runs inside the superclass constructor.
     */
    public static class HistoryDataRequestModel extends AbsWebRequestModel {

        private String key;

        public HistoryDataRequestModel(JSONObject request) {
            super(request);
        }

        @Override
        protected void initByRequest() {
            JSONObject data = getRequest().getJSONObject("data");
            key = data == null ? null : data.getString("key");
        }

        public String getKey() {
            return key;
        }
    }
}
