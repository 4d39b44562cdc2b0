package com.cytalin.face.idcardcaptorsdk.captor;

import android.os.Handler;
import android.os.Looper;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.ImageConfigForVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The capture worker takes a queued frame and hands it to the native captor, whose library is absent. */
@RunWith(RobolectricTestRunner.class)
public class IDCardCaptorWorkerTest {
    @Test(expected = UnsatisfiedLinkError.class)
    public void queuedFrameStopsAtTheNativeCaptor() {
        IDCardCaptor captor = new IDCardCaptor(new Handler(Looper.getMainLooper()), null);
        FrameData.sImageConfigForVerify = new ImageConfigForVerify(640, 480, 90);
        captor.getFrameBuffer().put(new FrameData(new byte[640 * 480 * 3 / 2], 1, System.currentTimeMillis()));
        new IDCardCaptorWorker(captor).run();
    }
}
