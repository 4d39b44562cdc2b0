/*
 * Callback that receives one RangingResult per ranged region each scan cycle.
 */
package com.zalvania.sdk;

import com.zalvania.sdk.service.RangingResult;

public interface RangingListener {
    void onBeaconsDiscovered(RangingResult rangingResult);
}
