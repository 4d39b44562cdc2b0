package fenrevex.ebank.app.bean;

/**
 * 统一处理登陆回调的接口。
 */
public interface LoginListener {
    /**
     * Receives the raw login response body as a string.
     */
    void sendLoginResp(String body);

    /** Login finished on a native screen (BlackListActivity): hands on the saved login response. */
    default void OnLoginSuccess() {
        sendLoginResp(DataCache.loginRspData);
    }
}
