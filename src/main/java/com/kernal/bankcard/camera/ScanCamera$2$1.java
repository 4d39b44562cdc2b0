/*
 * Auto-focus callback that keeps the timer task that created it and passes each focus result, with
 * the camera and the tag 1, to JniLib1553161071.cV.
 */
package com.kernal.bankcard.camera;

import android.hardware.Camera;

import com.misarel.andJni.JniLib1553161071;

class ScanCamera$2$1 implements Camera.AutoFocusCallback {
	final ScanCamera$2 timerTask;

	ScanCamera$2$1(ScanCamera$2 task) {
		this.timerTask = task;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		JniLib1553161071.cV(this, success, camera, 1);
	}
}
