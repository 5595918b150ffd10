/*
 * Relays a task's failure to an OnFailureListener through a given executor. onComplete only acts
 * when the task is neither successful nor canceled, handing itself and the task to a
 * CompleteRunnable; cancel clears the listener under the shared lock.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.CompletionListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorCompleteListener<TResult> implements CompletionListener<TResult> {
    final Object lock = new Object();
    // 回调接口
    OnFailureListener listener;

    // 线程池
    private Executor executor;

    ExecutorCompleteListener(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        // The lock is shared with whatever reads the listener later, so clearing it cannot overlap
        // such a read.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // 仅在任务失败时回调(既未成功也未取消)
        if (!task.isSuccessful() && !task.isCanceled()) {
            // The executor decides the thread, so onComplete returns without waiting for delivery.
            executor.execute(new CompleteRunnable(this, task));
        }
    }
}
