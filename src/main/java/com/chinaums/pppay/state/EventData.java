package com.chinaums.pppay.state;

/**
 * A state of the tap-to-pay state machine (its number).
 */
public class EventData {

    /** A change of state: from, to, and what came with it. */
    public static class EventPayload {
        public final int from;
        public final int to;
        public final Object data;

        public EventPayload(int from, int to, Object data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    private final int value;

    public EventData(int value) {
        this.value = value;
    }

    public int getState() {
        return value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventData && ((EventData) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
