/*
 * Fills the host client's system code, type and version from the process delegate when
 * constructed. Any failure is logged, and fields not yet assigned stay null.
 */
package com.chinaums.opensdk.net.action.model;

import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 握手报文中的客户端信息, 取自宿主的 Client
 */
public class ClientInfoBean {
    public String clientId;
    public String clientType;
    public String clientVersion;

    public ClientInfoBean() {
        try {
            OpenDelegateDefined.Client client = OpenDelegateManager.getProcessDelegate().getClient();
            clientId = client.getSysCode();
            // toString is applied only when getType() is not null, so a missing type stays null.
            clientType = client.getType() == null ? null : client.getType().toString();
            clientVersion = client.getVersion();
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }
}
