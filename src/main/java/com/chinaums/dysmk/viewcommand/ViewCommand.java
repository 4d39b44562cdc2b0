package com.chinaums.dysmk.viewcommand;

/**
 * A user action kept back while the user logs in or certifies, to be done again on return.
 */
public interface ViewCommand {
    void execute();
}
