/*
 * One shared pool of three threads for network work; tasks beyond three wait in the pool's queue.
 */
package com.chinaums.dysmk.app;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors of the app.
 */
public class AppExecutors {
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3);

    public static Executor networkIO() {
        return NETWORK_IO;
    }
}
