/*
 * Supplies the executors that task listeners run on; mainThread and defaultExecutor hand out the
 * same main-looper executor, and immediate runs commands inline.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors listeners run on: by default the main thread, or the completing thread.
 */
public final class TaskExecutors {
    /**
     * Posts even when the caller is already on the main thread, so the command always runs later
     * from the queue, never inside the caller.
     */
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private TaskExecutors() {
    }

    public static Executor mainThread() {
        return MAIN;
    }

    public static Executor defaultExecutor() {
        return MAIN;
    }

    /** Runs on the thread that completes the task. */
    public static Executor immediate() {
        // No queue: the command runs inside whatever call completes the task.
        return Runnable::run;
    }
}
