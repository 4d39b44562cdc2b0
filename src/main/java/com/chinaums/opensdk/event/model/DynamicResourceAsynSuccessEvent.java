/*
 * Bus event whose fixed name is the same as its class name.
 */
package com.chinaums.opensdk.event.model;

public class DynamicResourceAsynSuccessEvent extends AbsUmsBaseEvent {

    public DynamicResourceAsynSuccessEvent() {
        super("DynamicResourceAsynSuccessEvent");
    }
}
