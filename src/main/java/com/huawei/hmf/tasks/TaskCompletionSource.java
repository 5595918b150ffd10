/*
 * Owns one task implementation and hands it out typed only as a Task. setResult and setException
 * use try-set calls whose return value is ignored, so the caller is never told when a second
 * completion does not take.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskImpl;

/**
 * The producer's side of a task: completes it with a result or an exception.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.trySetResult(result);
    }

    public void setException(Exception exception) {
        task.trySetException(exception);
    }
}
