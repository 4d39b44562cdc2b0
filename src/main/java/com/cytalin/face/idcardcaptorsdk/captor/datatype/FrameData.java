package com.cytalin.face.idcardcaptorsdk.captor.datatype;

import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.ImageConfigForVerify;

/** One camera frame (NV21 bytes) with its number and time. */
public class FrameData {
    /** Layout of every frame; none are processed until the camera has set it. */
    public static ImageConfigForVerify sImageConfigForVerify;

    public final byte[] data;
    public final long frameId;
    public final long capturedTime;

    public FrameData(byte[] data, long frameId, long capturedTime) {
        this.data = data;
        this.frameId = frameId;
        this.capturedTime = capturedTime;
    }
}
