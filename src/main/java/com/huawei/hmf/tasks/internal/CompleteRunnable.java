/*
 * Command queued on a failure holder's executor; it reads the holder's lock and listener fields
 * directly, so a cancel on the holder and this run never overlap.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Task;

/**
 * Tells a failure listener its task's exception, unless the listener was canceled.
 */
final class CompleteRunnable implements Runnable {
    final ExecutorCompleteListener<?> holder;
    final Task<?> task;

    CompleteRunnable(ExecutorCompleteListener<?> holder, Task<?> task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onFailure(task.getException());
            }
        }
    }
}
