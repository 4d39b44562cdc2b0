package com.kernal.bankcard.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;

import com.kernal.passportreader.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The bank-card scanner's manual capture: the shutter button saves the last preview frame as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ScanCameraTest {

    @Test
    public void shutterSavesTheLastPreviewFrame() {
        ScanCamera scan = Robolectric.buildActivity(ScanCamera.class).setup().get();
        scan.surfaceChanged(((SurfaceView) scan.findViewById(R.id.surfaceViwe)).getHolder(), 0, 1280, 720);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        scan.findViewById(R.id.imbtn_eject).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
                .listFiles((dir, name) -> name.startsWith("bankcard_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Scanning goes on after the shutter.
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
