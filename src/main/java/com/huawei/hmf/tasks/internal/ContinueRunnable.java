/*
 * Listener on a source task that maps its finished task through a continuation into the follow-on
 * task, for any outcome of the source.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

/**
 * Completes the follow-on task with what the continuation makes of the finished task.
 */
final class ContinueRunnable<TResult, TContinuationResult> implements OnCompleteListener<TResult> {
    final TaskImpl<TResult> source;
    final TaskImpl<TContinuationResult> target;
    final Continuation<TResult, TContinuationResult> continuation;

    ContinueRunnable(TaskImpl<TResult> source, TaskImpl<TContinuationResult> target,
                     Continuation<TResult, TContinuationResult> continuation) {
        this.source = source;
        this.target = target;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // The continuation sees the whole task, so it decides itself what a failed or canceled
        // source means; whatever it returns, null included, becomes the target's result, and any
        // exception it throws becomes the target's failure.
        try {
            target.trySetResult(continuation.then(task));
        } catch (Exception e) {
            target.trySetException(e);
        }
    }
}
