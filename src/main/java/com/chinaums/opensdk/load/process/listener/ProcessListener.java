package com.chinaums.opensdk.load.process.listener;

import java.util.Map;

/**
 * Java callback host interface definition
 * which handles asynchronous operations and callbacks in the processor.
 * Such as asynchronous network interaction
 *
 */
public interface ProcessListener {
	/**
	 * Operation successful implementation method
	 * @param map
	 */
	public void onSuccess(Map<String , Object> map);

	/**
	 * Operation failed implementation method
	 * @param errorCode
	 * @param error
	 */
	public void onError(String errorCode , String error);

}
