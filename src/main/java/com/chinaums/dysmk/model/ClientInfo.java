/*
 * Parses a client descriptor of the form type_state_version into three read-only fields and leaves
 * any absent piece null.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

public class ClientInfo implements Serializable {

    private static final long serialVersionUID = 8420047819405693127L;
    private String clientType;// 客户端类型
    private String clientReleaseState;// 发布状态
    private String clientVersion;// 版本号

    @SuppressWarnings("fallthrough")
    public ClientInfo(String clientInfo) {
        // Null or whitespace-only input leaves every field null.
        if (clientInfo == null || "".equals(clientInfo.trim())) {
            return;
        }
        // 格式: 类型_发布状态_版本号, 段数不足时只填前面的字段
        String[] strings = clientInfo.split("_");
        // Counts above 3 are capped, so extra pieces are ignored. The intended fall-through fills
        // the later fields first: "a_b" gives length 2, setting state b and then type a, with
        // version left null.
        switch (strings.length < 3 ? strings.length : 3) {
            case 3:
                clientVersion = strings[2];
            case 2:
                clientReleaseState = strings[1];
            case 1:
                clientType = strings[0];
        }
    }

    /**
     * @return the clientType
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * @return the clientVersion
     */
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * @return the clientReleaseState
     */
    public String getClientReleaseState() {
        return clientReleaseState;
    }
}
