// Stand-in for the wildma ID-card camera (a camera device, not here): it opens, takes no picture
// and returns no image path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String IMAGE_PATH = "image_path";
    public static final String TAKE_TYPE = "take_type";

    public static void toCameraActivity(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
