/*
 * A one-shot thread asks the native wrapper to write a single frame to a path, using the shared
 * verify config, at the lowest thread priority.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IDCardCaptorAndroidWrapper;

/**
 * 后台保存帧数据的 worker。
 */
public class SaveFrameWorker extends Thread {
  private static final String TAG = SaveFrameWorker.class.getSimpleName();

  private FrameData mFrameData;
  private String mDataPath;
  private IDCardCaptorAndroidWrapper mCaptorSync;

  public SaveFrameWorker(IDCardCaptorAndroidWrapper sync, FrameData data, String path) {
    mCaptorSync = sync;
    mFrameData = data;
    mDataPath = path;
  }

  @Override
  public void run() {
    // Without a wrapper there is nothing to save, so the thread ends at once.
    if (mCaptorSync == null) {
      return;
    }

    // The lowest priority lets other threads be scheduled ahead of this save.
    setPriority(MIN_PRIORITY);
    try {
      Log.d(TAG, "[SAVE FRAME]================> Call Native SaveFrame with frameId#" + mFrameData.frameId + " to path: " + mDataPath +
              ", imageConfigForVerify: " + FrameData.sImageConfigForVerify +
              ", pre rotate degree:" + FrameData.sImageConfigForVerify.getPreRotationDegree());
      mCaptorSync.SaveFrame(mFrameData.data,
          FrameData.sImageConfigForVerify,
          mFrameData.frameId,
          mFrameData.capturedTime,
          mDataPath);
    } catch (Exception e) {
      // Failures in the log call or in SaveFrame are caught here and logged with the frame id, so
      // none escape the thread.
      Log.e(TAG, "failed to save frame, frame id: " + mFrameData.frameId, e);
    }
  }
}
