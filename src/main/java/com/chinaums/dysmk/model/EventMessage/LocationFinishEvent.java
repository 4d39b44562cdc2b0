package com.chinaums.dysmk.model.EventMessage;

/**
 * Posted when a location request ends; success tells whether a location was got.
 */
public class LocationFinishEvent {
    private final boolean success;

    public LocationFinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
