/*
 * Bus event whose fixed name is the same as its own class name.
 */
package com.chinaums.opensdk.event.model;

public class DynamicResourceWorkspaceChangedEvent extends AbsUmsBaseEvent {

    public DynamicResourceWorkspaceChangedEvent() {
        super("DynamicResourceWorkspaceChangedEvent");
    }
}
