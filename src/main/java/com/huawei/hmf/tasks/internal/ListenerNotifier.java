/*
 * Runnable that hands a task's result to the success listener kept in a SuccessListenerHolder.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Task;

final class ListenerNotifier<TResult> implements Runnable {
    final SuccessListenerHolder<TResult> holder;
    final Task<TResult> task;

    ListenerNotifier(SuccessListenerHolder<TResult> holder, Task<TResult> task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        // Holding the holder's lock makes the null check and the call one step, so a cleared
        // listener is skipped.
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onSuccess(task.getResult());
            }
        }
    }
}
