package com.chinaums.pppay.state;

import java.util.ArrayList;
import java.util.List;

/**
 * An event source: dispatch hands the value to every listener.
 */
public class ChangeNotifier {

    public interface Listener {
        void onChanged(Object value);
    }

    public interface Callback2 {
        void onEvent(Object value);
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Object value) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<Listener>(listeners);
        }
        for (Listener l : copy) {
            l.onChanged(value);
        }
    }
}
