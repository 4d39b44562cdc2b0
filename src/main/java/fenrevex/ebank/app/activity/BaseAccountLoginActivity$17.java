/*
 * Callback for a bitmap request made by the login activity. Both the failure and the success path
 * are handed, with their arguments and the ints 42 and 43, to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.activity;

import android.graphics.Bitmap;

import com.misarel.andJni.JniLib1555402549;

import okhttp3.Call;

import fenrevex.ebank.base.okhttp.callback.BitmapCallback;

class BaseAccountLoginActivity$17 extends BitmapCallback {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$17(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        JniLib1555402549.cV(this, call, e, id, 42);
    }

    @Override
    public void onResponse(Bitmap bitmap, int id) {
        JniLib1555402549.cV(this, bitmap, id, 43);
    }
}
