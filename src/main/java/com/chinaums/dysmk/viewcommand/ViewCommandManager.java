package com.chinaums.dysmk.viewcommand;

import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one pending command per screen id. A registered command waits; activateCommand marks it to
 * be done (activateAfterLogin: once the user is logged in), performCommand (from the screen's onResume)
 * does an active one once and drops it, cancelCommand and unRegisterCommand drop it.
 */
public class ViewCommandManager {
    private static final ViewCommandManager INSTANCE = new ViewCommandManager();

    private final Map<String, ViewCommand> commands = new HashMap<>();
    private final Map<String, Boolean> active = new HashMap<>();
    private final Set<String> afterLogin = new HashSet<>();

    public static ViewCommandManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCommand(String id, ViewCommand command) {
        commands.put(id, command);
        active.put(id, false);
        afterLogin.remove(id);
    }

    /** Common.jumpLogin with the id of a command: it is done when its screen resumes logged in. */
    public synchronized void activateAfterLogin(String id) {
        if (commands.containsKey(id)) {
            afterLogin.add(id);
        }
    }

    public synchronized void activateCommand(String id) {
        if (commands.containsKey(id)) {
            active.put(id, true);
        }
    }

    public synchronized void cancelCommand(String id) {
        commands.remove(id);
        active.remove(id);
        afterLogin.remove(id);
    }

    public synchronized void unRegisterCommand(String id) {
        cancelCommand(id);
    }

    public void performCommand(String id) {
        ViewCommand command;
        synchronized (this) {
            if (!Boolean.TRUE.equals(active.get(id)) && !(afterLogin.contains(id) && LoginStatusChangeManager.isLogin())) {
                return;
            }
            command = commands.remove(id);
            active.remove(id);
            afterLogin.remove(id);
        }
        if (command != null) {
            command.execute();
        }
    }
}
