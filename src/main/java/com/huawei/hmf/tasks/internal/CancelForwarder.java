/*
 * Listener added to a source task that carries its cancellation one step down a chain, to the task
 * built from it.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCanceledListener;

/**
 * Cancels the follow-on task when its source task is canceled.
 */
final class CancelForwarder implements OnCanceledListener {
    final TaskImpl<?> source;
    final TaskImpl<?> target;

    CancelForwarder(TaskImpl<?> source, TaskImpl<?> target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void onCancel() {
        target.trySetCanceled();
    }
}
