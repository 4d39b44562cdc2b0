package com.chinaums.pppay.state;

import java.util.ArrayList;
import java.util.List;

/**
 * The state machine: known states, transitions bound to events (event in state "from" moves to
 * "to"), the current state; each move is told to notifier's listeners as an EventPayload.
 */
public class ValueTracker {

    public final ChangeNotifier notifier = new ChangeNotifier();
    private final List<EventData> states = new ArrayList<EventData>();
    private EventData current;

    public void addWatcher(EventData state) {
        states.add(state);
        if (current == null) {
            current = state;
        }
    }

    public void bind(ChangeNotifier event, final EventData from, final EventData to) {
        event.addListener(new ChangeNotifier.Listener() {
            @Override
            public void onChanged(Object value) {
                EventData last;
                synchronized (ValueTracker.this) {
                    if (current == null || current.getState() != from.getState()) {
                        return;
                    }
                    last = current;
                    current = to;
                }
                notifier.dispatch(new EventData.EventPayload(last.getState(), to.getState(), value));
            }
        });
    }

    public synchronized void setInitial(EventData state) {
        current = state;
    }

    public synchronized void setCurrent(EventData state) {
        current = state;
    }

    public synchronized EventData getCurrent() {
        return current;
    }
}
