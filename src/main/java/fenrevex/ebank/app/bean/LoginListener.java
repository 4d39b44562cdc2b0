package fenrevex.ebank.app.bean;

/**
 * 统一处理登陆回调的接口。
 */
public interface LoginListener {
    /**
     * Receives the raw login response body as a string.
     */
    void sendLoginResp(String body);

    /** The login succeeded: hands on the login answer kept in DataCache, as the login screens do. */
    default void OnLoginSuccess() {
        sendLoginResp(DataCache.loginRspData);
    }
}
