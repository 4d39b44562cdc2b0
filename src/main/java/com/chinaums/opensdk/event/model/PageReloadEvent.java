/*
 * Bus event that carries a name supplied by the caller and nothing else.
 */
package com.chinaums.opensdk.event.model;

public class PageReloadEvent extends AbsUmsBaseEvent {

    public PageReloadEvent(String eventName) {
        super(eventName);
    }
}
