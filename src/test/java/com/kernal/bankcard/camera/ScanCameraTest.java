package com.kernal.bankcard.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.kernal.passportreader.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * Bank-card OCR (job 177): the surface opens the camera, each preview frame goes to recognition, which
 * frames the card and then passes the Wintone licence check; that refuses here (no licence file), so the
 * screen hands back the refusal code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCameraTest {

    @Test
    public void framedCardIsRefusedByTheLicenceCheck() {
        Intent intent = new Intent().putExtra("devcode", "dev");
        ScanCamera scan = Robolectric.buildActivity(ScanCamera.class, intent).setup().get();
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.surfaceViwe)).getHolder();
        scan.surfaceChanged(holder, 0, 1280, 720);

        Camera opened = ReflectionHelpers.getField(scan, "camera");
        ShadowCamera camera = shadowOf(opened);
        assertTrue(camera.isPreviewing());
        Camera.Size size = opened.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        camera.invokePreviewCallback(frame);
        camera.invokePreviewCallback(frame);

        assertEquals(-17, shadowOf(scan).getResultCode());
        assertEquals("-10401", shadowOf(scan).getResultIntent().getStringExtra("exception"));
    }
}
