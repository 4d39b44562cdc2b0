package com.chinaums.opensdk.load.process.delegate;

/**
 * Currently supported business model definition according to requirements.
 *
 */
public final class OpenSwipeCardDelegateParamDefined {
	/**
	 * Swipe card plugin universal interface request data model.
	 */
	public static final class OpenSwipeCardRequest{}

	/**
	 * Swipe card plugin universal interface response data model.
	 */
	public static class OpenSwipeCardResponse{
		/**
		 * Starts at Integer.MAX_VALUE rather than 0, so an untouched response never reads as a
		 * zero result code.
		 */
		public int resultCode = Integer.MAX_VALUE;
		/**
		 * Track and key serial fields start as null and stay null unless the card read fills them.
		 */
		public String boxSid;
		public String track2;
		public String cardNumber;
		public String track2DataKsn;
		public String trackKsn;
	}
}
