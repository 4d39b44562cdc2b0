/*
 * Pairs an OkHttpRequest with the OkHttp Call made from it. buildCall must run before getCall or
 * cancel have a call to act on. execute runs buildCall and then hands this object and the callback
 * to OkHttpUtils.
 */
package fenrevex.ebank.base.okhttp.request;

import fenrevex.ebank.base.okhttp.OkHttpUtils;
import fenrevex.ebank.base.okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall(Callback callback) {
        // Generated here rather than when this object was created, so onBefore sees the request as
        // it will be sent.
        request = okHttpRequest.generateRequest();
        if (callback != null) {
            callback.onBefore(request, okHttpRequest.getId());
        }
        // Stored so that cancel and getCall can act on it later.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(Callback callback) {
        buildCall(callback);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        // Does nothing until buildCall has created a call.
        if (call != null) call.cancel();
    }
}
