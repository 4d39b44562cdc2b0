// Stand-in for the CloudWalk live-face SDK (camera + vendor engine, not here): a detection hands back
// a small plain placeholder picture (a grey 64x64 JPEG, Base64) as the face it captured; the back end
// judges it.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FaceDetectEntrance {
    private static final FaceDetectEntrance INSTANCE = new FaceDetectEntrance();

    public interface FaceDetectCallback {
        void onFaceDetect(String imgRGB, Object faceInfo);
    }

    public static FaceDetectEntrance getInstance() {
        return INSTANCE;
    }

    public void startFaceDetect(Activity activity, FaceDetectCallback callback) {
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 80, out);
        callback.onFaceDetect(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), null);
    }
}
