/*
 * Network callback that reads the response body as a string and prints it on success. It ignores
 * errors and accepts every response without checking it. It keeps the listener that created it in
 * owner.
 */
package fenrevex.ebank.app.view.dialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import fenrevex.ebank.base.network.FenrevexCallback;

class NoticeDialog$1$1 extends FenrevexCallback {
    final NoticeDialog$1 owner;

    NoticeDialog$1$1(NoticeDialog$1 noticeDialog$1) {
        this.owner = noticeDialog$1;
    }

    public void onError(Call call, Exception exception, int id) {
    }

    public void onResponse(String result, int id) {
        System.out.println("消息已读  :" + result);
    }

    public String parseNetworkResponse(Response response, int id) throws IOException {
        // OkHttp's string() reads the whole body, so the body cannot be read again afterwards.
        return response.body().string();
    }

    public boolean validateReponse(Response response, int id) {
        return true;
    }
}
