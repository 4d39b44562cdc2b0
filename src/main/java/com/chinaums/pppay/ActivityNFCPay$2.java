/*
 * Event callback for ActivityNFCPay that splits an EventData payload into its two parts and passes
 * them, with the activity, to ActivityNFCPay.access$6300.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.state.ChangeNotifier;
import com.chinaums.pppay.state.EventData;

final class ActivityNFCPay$2 implements ChangeNotifier.Callback2 {
	final ActivityNFCPay activity;
	ActivityNFCPay$2(final ActivityNFCPay activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(final Object object) {
		final EventData.EventPayload eventPayload = (EventData.EventPayload) object;
		ActivityNFCPay.access$6300(this.activity, eventPayload.first, eventPayload.second);
	}
}
