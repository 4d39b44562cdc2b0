/*
 * Bundles one capture session's parts: a native captor wrapper and a frame queue, both created
 * with the captor, plus the handler and event sink given by the caller. The getters hand these
 * parts out, and the class itself feeds no frames and posts no events.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.os.Handler;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IDCardCaptorAndroidWrapper;

/** A capture session: the native captor, the frame queue, and where (handler) and to whom events go. */
public class IDCardCaptor {
    /**
     * Creating the wrapper runs its static block, which loads the native library.
     */
    private final IDCardCaptorAndroidWrapper captorSync = new IDCardCaptorAndroidWrapper();
    private final FrameBuffer frameBuffer = new FrameBuffer();
    private final Handler handler;
    private final IDCardCaptureEventHandlerIf eventHandler;

    public IDCardCaptor(Handler handler, IDCardCaptureEventHandlerIf eventHandler) {
        this.handler = handler;
        this.eventHandler = eventHandler;
    }

    public IDCardCaptorAndroidWrapper getCaptorSync() {
        return captorSync;
    }

    public Handler getHandler() {
        return handler;
    }

    public IDCardCaptureEventHandlerIf getEventHandler() {
        return eventHandler;
    }

    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }
}
