/*
 * Binds clientUpdate.json with fastjson into a range of two version records, max and min, each
 * holding a version string, a description and a download address. parse replaces the whole range
 * on each call, and getRange returns it as is. No versions are compared here, so callers decide
 * what to do with the two bounds.
 */
package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSON;

/**
 * 客户端升级包: clientUpdate.json 的 {"max":{clientVersion,description,downloadUrl},"min":{...}};
 * max 为最新版本, 低于 min 的版本必须升级
 */
public class ClientUpdateListPack extends AbsListPack {

    public static class ClientUpdateInfo {
        private String clientVersion;
        private String description;
        private String downloadUrl;

        public String getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }

    public static class ClientUpdateRange {
        private ClientUpdateInfo max;
        private ClientUpdateInfo min;

        public ClientUpdateInfo getMax() {
            return max;
        }

        public void setMax(ClientUpdateInfo max) {
            this.max = max;
        }

        public ClientUpdateInfo getMin() {
            return min;
        }

        public void setMin(ClientUpdateInfo min) {
            this.min = min;
        }
    }

    /**
     * Null until parse succeeds. A max or min key absent from the JSON leaves that side null.
     */
    private ClientUpdateRange range;

    public ClientUpdateRange getRange() {
        return range;
    }

    @Override
    public String getDataFileName() {
        return "clientUpdate.json";
    }

    @Override
    public void parse(String json) throws Exception {
        // The bean binding ignores any top-level keys other than max and min.
        range = JSON.parseObject(json, ClientUpdateRange.class);
    }
}
