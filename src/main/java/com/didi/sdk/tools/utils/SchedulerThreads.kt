/*
 * Provides the building blocks for the thread pools: sizes derived from the CPU count, one named
 * daemon-thread factory per pool, and the handlers that decide what happens to a task a pool turns
 * away. The worker and disk handlers run the task on the caller's thread, while the scheduled
 * handler only logs it.
 */
package com.didi.sdk.tools.utils

import android.util.Log
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/** Pool sizes of the executors behind [Schedulers]. */
internal object ThreadPoolSizes {
    @JvmStatic
    fun getCpuCount(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Twice the core count plus one, so 4 cores give 9.
     */
    @JvmStatic
    fun getMaxPoolSize(): Int = getCpuCount() * 2 + 1
}

/** Names each thread of one pool "prefix-N"; the threads are daemons so they never hold the process. */
internal open class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    /**
     * Each factory object owns its own counter, so numbering starts at 1 for each prefix, as in
     * kf-worker-1, kf-worker-2.
     */
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(r, prefix + "-" + count.incrementAndGet()).apply { isDaemon = true }
}

/**
 * Each object is a single shared factory, so every pool built from one object continues the same
 * number sequence.
 */
internal object ExecutorThreadFactory : NamedThreadFactory("kf-worker")
internal object DiskIoThreadFactory : NamedThreadFactory("kf-disk-io")
internal object ScheduledThreadFactory : NamedThreadFactory("kf-scheduled")
internal object SequenceThreadFactory : NamedThreadFactory("kf-sequence")

/** A full worker pool runs the task on the thread that handed it in, so no task is lost. */
internal object ExecutorRejectionHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // Running the task here blocks the submitting thread until the task ends, which slows
        // further submissions. After shutdown the task is dropped without any log.
        if (!executor.isShutdown) r.run()
    }
}

/** A full disk queue runs the write on the caller's thread, keeping it. */
internal object DiskIoRejectionHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // Follows the same rule as the worker handler: the caller runs the task unless the pool is
        // shut down.
        if (!executor.isShutdown) r.run()
    }
}

/** The scheduled pool only rejects after shutdown: the task is dropped and logged. */
internal object ScheduledRejectionHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        Log.w("Schedulers", "scheduled task rejected: $r")
    }
}
