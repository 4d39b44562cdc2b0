// Stand-in for the wildma ID-card camera (a camera device, not here): it opens, takes a small plain
// placeholder picture (a white 320x200 JPEG in the cache folder) and returns its path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        File picture = new File(getCacheDir(), "idcard_" + getIntent().getIntExtra(TAKE_TYPE, 0) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, picture.getPath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
