package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

import android.util.Log;

/**
 * The ID-card captor's native session (library "idcardcaptor", which the first commit does not
 * hold): it takes camera frames, picks the best one and saves frames for checking.
 */
public class IDCardCaptorAndroidWrapper {
    static {
        try {
            System.loadLibrary("idcardcaptor");
        } catch (UnsatisfiedLinkError e) {
            Log.e("IDCardCaptorAndroidWrapper", e.toString());
        }
    }

    /** 0 once a good enough frame has been seen, else a state code for the user's guidance. */
    public native int AppendFrame(byte[] data, ImageConfigForVerify config, long frameId, long capturedTime,
                                  int timeout, boolean verbose);

    public native CardCaptureBestFrameForJava GetBestFrame();

    public native void SaveFrame(byte[] data, ImageConfigForVerify config, long frameId, long capturedTime, String path);
}
