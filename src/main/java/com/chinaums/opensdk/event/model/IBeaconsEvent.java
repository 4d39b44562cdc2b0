/*
 * Named bus event that AbsBizWebView forwards to the page as "ibeacons".
 */
package com.chinaums.opensdk.event.model;

public class IBeaconsEvent extends AbsUmsBaseEvent {

    public IBeaconsEvent(String eventName) {
        super(eventName);
    }
}
