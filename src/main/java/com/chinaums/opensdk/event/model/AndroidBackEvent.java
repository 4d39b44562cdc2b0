/*
 * Named bus event that AbsBizWebView forwards to the page as "back".
 */
package com.chinaums.opensdk.event.model;

public class AndroidBackEvent extends AbsUmsBaseEvent {

    public AndroidBackEvent(String eventName) {
        super(eventName);
    }
}
