// Stand-in for the CloudWalk live-face SDK (camera + vendor engine, not here): a detection ends
// with no face captured.
package cn.cloudwalk.libproject;

import android.app.Activity;

public class FaceDetectEntrance {
    private static final FaceDetectEntrance INSTANCE = new FaceDetectEntrance();

    public interface FaceDetectCallback {
        void onFaceDetect(String imgRGB, Object faceInfo);
    }

    public static FaceDetectEntrance getInstance() {
        return INSTANCE;
    }

    public void startFaceDetect(Activity activity, FaceDetectCallback callback) {
        callback.onFaceDetect(null, null);
    }
}
