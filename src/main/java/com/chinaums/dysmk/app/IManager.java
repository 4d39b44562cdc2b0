package com.chinaums.dysmk.app;

/**
 * A manager that MyApplication starts and stops with the app.
 */
public interface IManager {
    void init();

    void destroy();
}
