/*
 * Wraps one cancel listener so it fires only for a canceled outcome, on the executor it was given,
 * and can be detached with cancel() at any time before it runs.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.CompletionListener;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Calls its cancel listener on its executor when the task is canceled.
 */
final class CanceledListenerHolder<TResult> implements CompletionListener<TResult> {
    private final Object lock = new Object();
    private OnCanceledListener listener;
    private final Executor executor;

    CanceledListenerHolder(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // Shares the lock with the dispatched callback, so a cancel either lands before the
        // listener is checked or waits until the listener returns.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void onComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            // The null check happens when the executor runs the command, so a cancel between
            // completion and dispatch still stops the call.
            executor.execute(() -> {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
    }
}
