/*
 * Wraps one success listener with an executor and a lock; the dispatched notifier reads the lock
 * and listener fields, which is why they are package-private rather than private.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.CompletionListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Calls its success listener on its executor when the task succeeds.
 */
final class SuccessListenerHolder<TResult> implements CompletionListener<TResult> {
    final Object lock = new Object();
    OnSuccessListener<TResult> listener;
    private final Executor executor;

    SuccessListenerHolder(Executor executor, OnSuccessListener<TResult> listener) {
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
    public void onComplete(Task<TResult> task) {
        // Nothing is queued unless the task is successful and not canceled; the listener itself is
        // read later, when the notifier runs.
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new ListenerNotifier<>(this, task));
        }
    }
}
