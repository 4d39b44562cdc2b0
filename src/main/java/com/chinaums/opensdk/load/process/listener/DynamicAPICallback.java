package com.chinaums.opensdk.load.process.listener;

import android.content.Intent;

/**
 * Callback interface content definition of dynamic library for calling host.
 *
 */
public interface DynamicAPICallback {

	/**
	 * Unified common call-back method
	 *
	 * @param requestCode
	 * Host request code
	 * @param data
	 * Response data set
	 */
	void onAPICallback(int requestCode , Intent data);
}
