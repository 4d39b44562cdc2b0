package com.kernal.bankcard.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Bank-card OCR (job 177): the scanner frames the card, and recognition goes through the Wintone
 * licence check, which refuses here (no licence file), so the screen hands back the refusal code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCameraTest {

    @Test
    public void framedCardIsRefusedByTheLicenceCheck() {
        Intent intent = new Intent().putExtra("devcode", "dev");
        ScanCamera scan = Robolectric.buildActivity(ScanCamera.class, intent).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];

        scan.onPreviewFrame(frame, camera);
        scan.onPreviewFrame(frame, camera);

        assertEquals(-17, shadowOf(scan).getResultCode());
        assertEquals("-10401", shadowOf(scan).getResultIntent().getStringExtra("exception"));
    }
}
