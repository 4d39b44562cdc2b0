/*
 * TimerTask that holds its ScanCamera; each run passes itself and the tag 2 to
 * JniLib1553161071.cV.
 */
package com.kernal.bankcard.camera;

import com.misarel.andJni.JniLib1553161071;

import java.util.TimerTask;

/**
 * 定时对焦任务
 */
class ScanCamera$2 extends TimerTask {
	final ScanCamera scanCamera;

	ScanCamera$2(ScanCamera scanCamera) {
		this.scanCamera = scanCamera;
	}

	@Override
	public void run() {
		JniLib1553161071.cV(this, 2);
	}
}
