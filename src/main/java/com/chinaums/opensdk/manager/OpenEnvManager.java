/*
 * Holds the runtime environment values for the SDK in one lazily created singleton: a persistent
 * numeric id, the client's id, type and version, and a network user agent. `init` fills these
 * fields, and the static getters read them from the singleton, returning null until `init` has
 * run. `destroy` clears the fields and drops the instance.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.webkit.WebView;

import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.UmsStringUtils;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 获取运行环境，提供 uuid，userAgent等参数
 */
public class OpenEnvManager implements IOpenManager {

    /**
     * Key under which the generated id is stored in history data.
     */
    private static final String UUID = "uuid";

    /**
     * uuid 长度
     */
    private static final int UUIDLENGTH = 32;

    private String uuid;
    private String userAgent;
    private IOpenClientInfo clientInfo;

    private static OpenEnvManager instance;

    private OpenEnvManager() {
    }

    public static synchronized OpenEnvManager getInstance() {
        if (null == instance) {
            instance = new OpenEnvManager();
        }
        return instance;
    }

    public static String getUuid() {
        return getInstance().uuid;
    }

    public static String getNetUserAgent() {
        return getInstance().userAgent;
    }

    public static IOpenClientInfo getClientInfo() {
        return getInstance().clientInfo;
    }

    @Override
    public void init(Context context) {
        uuid = getUuid(context);
        // Client info must be set before `getUserAgent` runs, because that method appends its
        // fields.
        clientInfo = getClientInfo(context);
        userAgent = getUserAgent(context);
    }

    @Override
    public void destroy() {
        uuid = null;
        userAgent = null;
        clientInfo = null;

        // The next `getInstance` builds a new manager whose fields stay null until `init` is
        // called again.
        instance = null;
    }

    private IOpenClientInfo getClientInfo(Context context) {

        try {
            // Any exception from the delegate chain is logged, and the method returns null client
            // info.
            final String clientId = OpenDelegateManager.getProcessDelegate().getClient().getSysCode();
            final String clientType = OpenDelegateManager.getProcessDelegate().getClient().getType().toString();
            final String clientVersion = OpenDelegateManager.getProcessDelegate().getClient().getVersion();

            IOpenClientInfo clientInfo = new IOpenClientInfo() {
                @Override
                public String getClientId() {
                    return clientId;
                }

                @Override
                public String getClientType() {
                    return clientType;
                }

                @Override
                public String getClientVersion() {
                    return clientVersion;
                }
            };
            return clientInfo;
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return null;
    }

    private String getUserAgent(Context context) {
        WebView webView = null;
        try {
            StringBuilder userAgent = new StringBuilder();
            webView = new WebView(context);
            String webUserAgent = webView.getSettings().getUserAgentString();
            // A blank default WebView user agent yields null, with no SDK suffix added.
            if (UmsStringUtils.isBlank(webUserAgent))
                return null;
            // Builds, for example, "<webview UA> UmsOpenCore/1.0.0 <id>/<type>/<version>". If
            // `clientInfo` is null, the call throws, the exception is caught and logged, and the
            // method returns null.
            userAgent.append(webUserAgent).append(" UmsOpenCore/1.0.0")
                    .append(" ")
                    .append(clientInfo.getClientId())
                    .append("/")
                    .append(clientInfo.getClientType())
                    .append("/")
                    .append(clientInfo.getClientVersion());
            return userAgent.toString();
        } catch (Exception e) {
            UmsLog.e("", e);
        } finally {
            // This block runs on every path, including the early return, so the temporary WebView
            // is always destroyed.
            try {
                if (null != webView) {
                    webView.destroy();
                }
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        return null;
    }

    /**
     * 获取uuid
     */
    private String getUuid(Context context) {
        // Reuses the stored id so it stays the same across runs; only a blank value causes 32
        // random digits to be generated and saved.
        String uuid = OpenHistoryDataManager.getHistoryStringData(UUID, null);
        if (UmsStringUtils.isBlank(uuid)) {
            uuid = RandomStringUtils.randomNumeric(UUIDLENGTH);
            OpenHistoryDataManager.setHistoryData(UUID, uuid);
        }
        return uuid;
    }
}
