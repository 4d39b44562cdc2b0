package com.chinaums.opensdk.load.process.delegate;

/**
 * Currently supported business model definition according to requirements.
 *
 */
public final class OpenScanBarDelegateParamDefined {
	/**
	 * Scanning plugin universal interface request data model.
	 */
	public static class OpenScanBarRequest{}

	/**
	 * Scanning plugin universal interface response data model.
	 */
	public static class OpenScanBarResponse{
		/**
		 * No result code values are defined by this class; they are agreed with the caller.
		 */
		public int resultCode;
		/**
		 * May be null when the scan produced no code.
		 */
		public String barCode;
	}
}
