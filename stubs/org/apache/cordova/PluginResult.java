// Stand-in for Apache Cordova's plug-in result.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    public enum Status { NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR }

    private final Status status;
    private final Object message;
    private boolean keepCallback;

    /**
     * The message stays null here; Cordova fills in a text naming the status.
     */
    public PluginResult(Status status) {
        this(status, (Object) null);
    }

    public PluginResult(Status status, String message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, int i) {
        this(status, (Object) i);
    }

    public PluginResult(Status status, boolean b) {
        this(status, (Object) b);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, (Object) message);
    }

    private PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the object as given; Cordova's getMessage gives its encoded text.
     */
    public Object getMessage() {
        return message;
    }

    public void setKeepCallback(boolean b) {
        keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }
}
