/*
 * Base for bus events: it holds a name set through the constructor, and the no-argument form
 * leaves the name null.
 */
package com.chinaums.opensdk.event.model;

/**
 * EventBus 事件基类
 */
public abstract class AbsUmsBaseEvent {

    private String eventName;

    public AbsUmsBaseEvent() {
    }

    public AbsUmsBaseEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
