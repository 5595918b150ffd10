/*
 * Runs a key refresh task, skipping any call made while one is already running.
 */
package com.fennevex.pay.pay.util;

/** Runs a key refresh; one at a time, a second asked for meanwhile is dropped. */
public final class KeyRefreshManager {
    private static final KeyRefreshManager INSTANCE = new KeyRefreshManager();
    private boolean running;

    private KeyRefreshManager() {
    }

    public static KeyRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refreshKey(Runnable task) {
        if (running) {
            return;
        }
        // running is set before the task starts and cleared in finally. Even a task that throws
        // therefore does not block later refreshes.
        running = true;
        try {
            task.run();
        } finally {
            running = false;
        }
    }
}
