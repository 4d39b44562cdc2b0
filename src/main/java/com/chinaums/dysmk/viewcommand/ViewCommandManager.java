package com.chinaums.dysmk.viewcommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one pending command per screen id. A registered command waits; activateCommand marks it to
 * be done, performCommand (from the screen's onResume) does an active one once and drops it,
 * cancelCommand and unRegisterCommand drop it.
 */
public class ViewCommandManager {
    private static final ViewCommandManager INSTANCE = new ViewCommandManager();

    private final Map<String, ViewCommand> commands = new HashMap<>();
    private final Map<String, Boolean> active = new HashMap<>();

    public static ViewCommandManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCommand(String id, ViewCommand command) {
        commands.put(id, command);
        active.put(id, false);
    }

    public synchronized void activateCommand(String id) {
        if (commands.containsKey(id)) {
            active.put(id, true);
        }
    }

    public synchronized void cancelCommand(String id) {
        commands.remove(id);
        active.remove(id);
    }

    public synchronized void unRegisterCommand(String id) {
        cancelCommand(id);
    }

    public void performCommand(String id) {
        ViewCommand command;
        synchronized (this) {
            if (!Boolean.TRUE.equals(active.get(id))) {
                return;
            }
            command = commands.remove(id);
            active.remove(id);
        }
        if (command != null) {
            command.execute();
        }
    }
}
