/*
 * Listener added to a source task that carries its failure one step down a chain, handing the
 * follow-on task the same exception object the source failed with.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Fails the follow-on task with the source task's exception.
 */
final class FailureForwarder implements OnFailureListener {
    final TaskImpl<?> source;
    final TaskImpl<?> target;

    FailureForwarder(TaskImpl<?> source, TaskImpl<?> target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        target.trySetException(e);
    }
}
