/*
 * Success-only continuation that returns a task: the source's result goes to the continuation, and
 * the task it returns is waited on through ContinueWithTaskRunnable.forward.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.Task;

/**
 * On success, completes the follow-on task as the task the continuation makes of the result
 * completes (cancellation and failure reach it through the forwarders).
 */
final class SuccessContinuationRunnable<TResult, TContinuationResult> implements OnCompleteListener<TResult> {
    final TaskImpl<TResult> source;
    final SuccessContinuation<TResult, TContinuationResult> continuation;
    final TaskImpl<TContinuationResult> target;

    SuccessContinuationRunnable(TaskImpl<TResult> source, SuccessContinuation<TResult, TContinuationResult> continuation,
                                TaskImpl<TContinuationResult> target) {
        this.source = source;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // Failed and canceled sources stop here, so the continuation never sees their outcome.
        if (!task.isSuccessful()) {
            return;
        }
        try {
            // A null returned task fails the target with a NullPointerException inside forward; a
            // continuation that throws fails it here.
            ContinueWithTaskRunnable.forward(continuation.then(task.getResult()), target);
        } catch (Exception e) {
            target.trySetException(e);
        }
    }
}
