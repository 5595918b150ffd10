/*
 * Adapts an OnCompleteListener to the completion chain: every outcome, whether success, failure or
 * cancellation, is handed on through the executor, and cancel() detaches the listener.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.CompletionListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Calls its complete listener on its executor whatever the task's outcome.
 */
final class CompleteListenerHolder<TResult> implements CompletionListener<TResult> {
    private final Object lock = new Object();
    private OnCompleteListener<TResult> listener;
    private final Executor executor;

    CompleteListenerHolder(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // No outcome check here; the listener is read under the lock only when the executor runs
        // the command, so one detached in between is skipped, and the listener call itself holds
        // the lock.
        executor.execute(() -> {
            synchronized (lock) {
                if (listener != null) {
                    listener.onComplete(task);
                }
            }
        });
    }
}
