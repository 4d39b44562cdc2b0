/*
 * A bitmap callback bound to an AuthorizeLoginActivity. Its error path and its image-response path
 * both forward their arguments and the request id, with a fixed index, to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.activity;

import android.graphics.Bitmap;

import com.misarel.andJni.JniLib1555402549;

import okhttp3.Call;

import fenrevex.ebank.base.okhttp.callback.BitmapCallback;

class CertImgCallback extends BitmapCallback {
    final AuthorizeLoginActivity activity;

    CertImgCallback(final AuthorizeLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        JniLib1555402549.cV(this, call, e, id, 17);
    }

    @Override
    public void onResponse(Bitmap response, int id) {
        JniLib1555402549.cV(this, response, id, 18);
    }

}
