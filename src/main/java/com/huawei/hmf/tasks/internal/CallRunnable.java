/*
 * Bridges a plain Callable into a task: run() is what an executor executes, and the source it
 * completes is what callers observe.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * Runs a callable and completes the source with its result or exception.
 */
final class CallRunnable<TResult> implements Runnable {
    final TaskUtils owner;
    final TaskCompletionSource<TResult> source;
    final Callable<TResult> callable;

    CallRunnable(TaskUtils owner, TaskCompletionSource<TResult> source, Callable<TResult> callable) {
        this.owner = owner;
        this.source = source;
        this.callable = callable;
    }

    @Override
    public void run() {
        // Only Exception is caught; an Error thrown by the callable leaves the source uncompleted
        // and propagates to the executor's thread.
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
