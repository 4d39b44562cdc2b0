package com.chinaums.zxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.BackEnd;

import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A camera preview frame (NV21) with the QR code of the text drawn in the scan square. */
    private static byte[] frame(CameraManager camera, int width, int height, String text) throws Exception {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Rect square = camera.getFramingRectInPreview();
        int side = Math.min(square.width(), square.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    nv21[(square.top + y) * width + square.left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** The scan pack opens the scanner (from home); a UnionPay code read from a preview frame goes back to home with request 999. */
    @Test
    public void scanFromHomeReadsTheCodeAndHandsItBack() throws Exception {
        DysmkMainActivity main = start();
        NativePageInterceptor scan = NativePageInterceptor.getInstance(main);
        // without the camera permission only the permission is asked for (request 21)
        scan.handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-SCAN"));
        assertEquals(21, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-SCAN"));
        Intent intent = next(main);
        assertEquals(999, shadowOf(main).getNextStartedActivityForResult().requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(fenrevex.ebank.app.R.id.preview_view)).getHolder());

        CameraManager cameraManager = (CameraManager) field(capture, "cameraManager");
        Camera camera = (Camera) field(cameraManager, "camera");
        TextView light = capture.findViewById(com.chinaums.opensdk.R.id.btn_switch_light);
        assertEquals("打开闪光灯", light.getText().toString());
        light.performClick(); // the torch goes on for a dark code
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("关闭闪光灯", light.getText().toString());
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = "https://payment.chinapay.com/qr/6222000012345678";
        ShadowCamera shadowCamera = shadowOf(camera);
        shadowCamera.invokePreviewCallback(frame(cameraManager, size.width, size.height, code));
        waitFor(capture::isFinishing);
        assertEquals(CaptureActivity.GETERWEIMA, shadowOf(capture).getResultCode());
        assertEquals(code, shadowOf(capture).getResultIntent().getStringExtra("result"));
    }
}
