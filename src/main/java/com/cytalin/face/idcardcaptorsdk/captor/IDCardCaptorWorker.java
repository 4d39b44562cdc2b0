/*
 * A background thread takes frames from the service's frame buffer and passes each one to the
 * native captor wrapper. It posts each result to the event listener through the service's handler.
 * A zero result means a card was captured: the best frame is encoded as a JPEG and delivered once,
 * and every later frame is ignored. Any other result is reported as that frame's status code. An
 * interrupt ends the loop, and the thread then drops its references.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.os.Handler;
import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.CardCaptureBestFrameForJava;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IDCardCaptorAndroidWrapper;
import com.cytalin.face.idcardcaptorsdk.utilities.ImageUtil;

public class IDCardCaptorWorker extends Thread {
  public static final String TAG = IDCardCaptorWorker.class.getSimpleName();

  private FrameBuffer mFrameBuffer;
  private IDCardCaptorAndroidWrapper mCaptorSync;

  private boolean mContinue;

  private Handler mEventListenerHandler;
  private IDCardCaptureEventHandlerIf mEventListener;

  /**
   * The captor, handler, listener and buffer are read from the service once, so the worker keeps
   * these references even if the service later replaces them.
   */
  public IDCardCaptorWorker(IDCardCaptor service) {
    setName(TAG);

    this.mCaptorSync = service.getCaptorSync();
    this.mEventListenerHandler = service.getHandler();
    this.mEventListener = service.getEventHandler();
    this.mFrameBuffer = service.getFrameBuffer();
    this.mContinue = true;
  }

  @Override
  public void run() {
    while (mFrameBuffer != null && !isInterrupted()) {
      try {
        FrameData frameData;
        try {
          frameData = mFrameBuffer.take();
        } catch (InterruptedException e) {
          break;
        }

        // Frames are dropped without a native call while the shared verify config is unset.
        if (FrameData.sImageConfigForVerify != null && frameData != null) {
          doDetectionImpl(frameData);
        }
      } catch (Exception e) {
        Log.e(TAG, "Unexpected Exception at LivenessDetectorWorker::run", e);
      }
    }

    // Runnables still queued on the handler read mEventListener when they run, so after this they
    // see null and skip the callback.
    mEventListenerHandler = null;
    mEventListener = null;
    mFrameBuffer = null;
    mCaptorSync = null;
  }

  private void doDetectionImpl(FrameData frameData) {
    // After a successful capture, later frames return here without reaching the native wrapper.
    if (!mContinue) {
      return;
    }

    final int result = mCaptorSync.AppendFrame(frameData.data,
                                               FrameData.sImageConfigForVerify,
                                               frameData.frameId,
                                               frameData.capturedTime,
                                               100,
                                               false);

    // AppendFrame is called with 100 and false as its last two arguments. A result of 0 ends
    // capture, and any other value is posted as that frame's result.
    if (result == 0) {
      mContinue = false;
      CardCaptureBestFrameForJava frame = mCaptorSync.GetBestFrame();
      int width = frame.getWidth();
      int height = frame.getHeight();

      byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(frame.getImage(), width, height, 70);
      // Pixels are freed only after the JPEG encoder, at quality 70, has read them.
      frame.freePixels();

      CapturedIDCardImage capturedIDImage = new CapturedIDCardImage(jpeg);
      mEventListenerHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mEventListener != null) {
            mEventListener.onIDCardCaptured(capturedIDImage);
          }
        }
      });
    } else {
      final int capture_result = result;

      mEventListenerHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mEventListener != null) {
            mEventListener.onFrameResult(capture_result);
          }
        }
      });
    }
  }
}
