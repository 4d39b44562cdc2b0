/*
 * Listener contract for HTTP results: success with a payload, failure with an HttpRetId reason and
 * message, byte progress counts, and two connection status codes.
 */
package fenrevex.ebank.base.network;

public interface HttpEventCallBack {
    public void onHttpSuccess(int id, Object tObj);

    enum HttpRetId {
        EHttpRecvHeader,
        EHttpResSucceeded,
        EHttpResCanceled,
        EHttpResFailed,
        EHttpResTimerOut,
        EHttpNotNet,
        EHttpResException,
        EHttpBadGATE,
        EHttpNotFound;

    }

    public void onHttpFail(int id, HttpRetId errCode, String msg);

    public void OnHttpReceived(int id, int total, int curCount);


    public final static int CONNECT_TIMEOUT = 919;
    public final static int CONNECT_FAIL = 920;
}
