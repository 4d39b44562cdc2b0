package com.chinaums.dysmk.model.EventMessage;

import com.chinaums.opensdk.event.model.DynamicResourceWorkspaceChangedEvent;

/**
 * Posted when the service resources of a workspace were switched; para names the page that asked.
 */
public class DysmkDynamicResourceWorkspaceChangedEvent extends DynamicResourceWorkspaceChangedEvent {
    private final String para;

    public DysmkDynamicResourceWorkspaceChangedEvent(String para) {
        this.para = para;
    }

    public String getPara() {
        return para;
    }
}
