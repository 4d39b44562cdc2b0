package com.cytalin.face.idcardcaptorsdk.captor;

/** What the captor tells its user, on the user's handler. */
public interface IDCardCaptureEventHandlerIf {
    void onIDCardCaptured(CapturedIDCardImage image);

    void onFrameResult(int result);
}
