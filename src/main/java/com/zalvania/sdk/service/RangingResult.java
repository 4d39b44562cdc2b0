/*
 * Pairs a region with the beacons that matched it in one scan cycle; the list is stored as passed.
 */
package com.zalvania.sdk.service;

import com.zalvania.sdk.BRTRegion;
import com.zalvania.sdk.ZalvaNia;

import java.util.List;

public class RangingResult {

    public final BRTRegion region;

    public final List<ZalvaNia> beacons;

    public RangingResult(BRTRegion region, List<ZalvaNia> beacons) {
        this.region = region;
        this.beacons = beacons;
    }
}
