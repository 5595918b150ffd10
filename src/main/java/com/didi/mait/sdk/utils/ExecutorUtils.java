/*
 * Wraps executor.execute so a refusal or any other exception from submission is logged instead of
 * reaching the caller; the task then never runs.
 */
package com.didi.mait.sdk.utils;

import java.util.concurrent.ExecutorService;

/**
 * Runs work on an SDK executor; a task the executor refuses (it was shut down) is logged and dropped.
 */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    public static void execute(ExecutorService executor, Runnable task) {
        try {
            executor.execute(task);
        } catch (Exception e) {
            Logger.error("ExecutorUtils", "execute failed: " + e);
        }
    }
}
