package fenrevex.ebank.base.network;

import com.misarel.andJni.JniLib1555402563;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import fenrevex.ebank.base.okhttp.callback.StringCallback;

public class FenrevexCallback extends StringCallback {
    private final String TAG = FenrevexCallback.class.getSimpleName();
    public boolean closeLoadingView;
    private String repLog;

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        JniLib1555402563.cV(this, progress, total, id, 77);
    }

    @Override
    public void onBefore(Request request, int id) {
        JniLib1555402563.cV(this, request, id, 78);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        JniLib1555402563.cV(this, call, e, id, 79);
    }

    @Override
    public void onResponse(String response, int id) {
        JniLib1555402563.cV(this, response, id, 80);
    }

    private void logForResponse(Response response) {
        JniLib1555402563.cV(this, response, 83);
    }

    @Override
    public String parseNetworkResponse(Response response, int id)
            throws IOException {
        return (String) JniLib1555402563.cL(this, response, id, 81);
    }

    private void recordRespLog(String originJsonStr) {
        JniLib1555402563.cV(this, originJsonStr, 84);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return JniLib1555402563.cZ(this, response, id, 82);
    }
}
