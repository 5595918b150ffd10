/*
 * Builds each executor and the main-thread Handler on first use from provider objects, then reuses
 * them for the life of the process. Worker, sequential and disk tasks go straight to their
 * executors. Delayed worker tasks wait on the main Handler and only then move to the worker pool,
 * which is what lets cancel reach them. Main-thread work is posted to that same Handler, and
 * periodic work goes to the scheduled pool.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's task runners: a worker pool, one sequential thread, one disk thread, a scheduled pool
 * and the main thread. A delayed task is keyed by the Runnable itself, so cancel(r) drops it
 * wherever it waits.
 */
public final class Schedulers {

    private static ExecutorService worker;
    private static ExecutorService sequence;
    private static ExecutorService diskIo;
    private static ScheduledExecutorService scheduled;
    private static Handler mainHandler;

    private Schedulers() {
    }

    /**
     * Synchronized on the class, so two threads racing on first use still end up sharing one
     * executor.
     */
    private static synchronized ExecutorService worker() {
        if (worker == null) {
            worker = ExecutorProvider.INSTANCE.invoke();
        }
        return worker;
    }

    private static synchronized ExecutorService sequence() {
        if (sequence == null) {
            sequence = SequenceExecutorProvider.INSTANCE.invoke();
        }
        return sequence;
    }

    private static synchronized ExecutorService diskIo() {
        if (diskIo == null) {
            diskIo = DiskIoExecutorProvider.INSTANCE.invoke();
        }
        return diskIo;
    }

    private static synchronized ScheduledExecutorService scheduled() {
        if (scheduled == null) {
            scheduled = ScheduledExecutorProvider.INSTANCE.invoke();
        }
        return scheduled;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = MainThreadHandlerProvider.INSTANCE.invoke();
        }
        return mainHandler;
    }

    /** Runs the task on the worker pool. */
    public static void execute(Runnable task) {
        worker().execute(task);
    }

    /** Runs the task on the worker pool after the delay; cancel(task) drops it until then. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        // The task itself serves as the token, and the wait uses uptime, which does not advance in
        // deep sleep, so a 1000 ms delay can run later than 1000 ms of wall time. Once the wrapper
        // runs, the task belongs to the worker pool and cancel no longer reaches it.
        main().postAtTime(() -> execute(task), task, SystemClock.uptimeMillis() + delayMillis);
    }

    /** Tasks handed here run one after another, in order. */
    public static void executeSequencely(Runnable task) {
        sequence().execute(task);
    }

    /** Disk reads and writes, one at a time in order. */
    public static void executeOnDiskIO(Runnable task) {
        diskIo().execute(task);
    }

    public static void executeOnMainThread(Runnable task) {
        // Posting always queues the task, even when the caller is already on the main thread, so
        // it runs after the current message.
        main().post(task);
    }

    public static void executeOnMainThreadDelay(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    /** Drops the task where it still waits: on the main thread or as a delayed worker task. */
    public static void cancel(Runnable task) {
        // removeCallbacks drops tasks posted directly with post or postDelayed.
        // removeCallbacksAndMessages drops the executeDelayed wrapper, whose token is this task.
        // Work already handed to an executor is untouched.
        main().removeCallbacks(task);
        main().removeCallbacksAndMessages(task);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelayMillis, long periodMillis) {
        // The returned future is the only way to stop the repeat, because cancel does not touch
        // the scheduled pool. If one run throws, the executor suppresses all later runs.
        return scheduled().scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
