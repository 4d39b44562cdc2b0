/*
 * Auto-focus callback built by the ScanCamera flash button. It keeps the activity, the parameters
 * with torch mode already set, and whether auto focus was selected. It forwards each focus result,
 * with the tag 8, to JniLib1553161071.cV.
 */
package com.kernal.bankcard.camera;

import android.hardware.Camera;

import com.misarel.andJni.JniLib1553161071;

class ScanCamera$9 implements Camera.AutoFocusCallback {
	final Camera.Parameters parameters;
	final boolean flashEnable;
	final ScanCamera scanCamera;

	ScanCamera$9(final ScanCamera scanCamera,
			final boolean flashEnable,
			final Camera.Parameters parameters) {

		this.scanCamera = scanCamera;
		this.flashEnable = flashEnable;
		this.parameters = parameters;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		JniLib1553161071.cV(this, success, camera, 8);
	}
}
