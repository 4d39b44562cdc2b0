/*
 * Withholding request: it reuses the payment request, its route, version and mobile lookup, and
 * adds personIdData.
 */
package com.chinaums.opensdk.net.action;

/**
 *代扣请求
 */
public final class WithHoldingAction {

    public static class Request extends PayAction.PayRequest {

        public String personIdData;

        public Request() {
            super();

        }
    }
}
