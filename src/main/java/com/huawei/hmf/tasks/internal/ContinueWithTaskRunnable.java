/*
 * Chains a continuation that returns a task: the finished source goes to the continuation, and
 * forward then waits on the returned task and copies its outcome into the follow-on task; forward
 * is shared with the success-only continuation.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

/**
 * Completes the follow-on task as the task the continuation returns completes.
 */
final class ContinueWithTaskRunnable<TResult, TContinuationResult> implements OnCompleteListener<TResult> {
    final TaskImpl<TResult> source;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final TaskImpl<TContinuationResult> target;

    ContinueWithTaskRunnable(TaskImpl<TResult> source, Continuation<TResult, Task<TContinuationResult>> continuation,
                             TaskImpl<TContinuationResult> target) {
        this.source = source;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // A throwing continuation fails the target straight away; no task is waited on.
        try {
            forward(continuation.then(task), target);
        } catch (Exception e) {
            target.trySetException(e);
        }
    }

    /** Gives the target the outcome of next once that completes. */
    static <R> void forward(Task<R> next, final TaskImpl<R> target) {
        // A continuation returning null would leave nothing to wait on, so the target fails
        // instead of never finishing.
        if (next == null) {
            target.trySetException(new NullPointerException("Continuation returned null"));
            return;
        }
        // The immediate executor copies the outcome on the thread that completes next, with no hop
        // to the main thread.
        next.addOnCompleteListener(TaskExecutors.immediate(), done -> {
            // Cancellation is tested before success, so a canceled inner task cancels the target
            // rather than passing on a result.
            if (done.isCanceled()) {
                target.trySetCanceled();
            } else if (done.isSuccessful()) {
                target.trySetResult(done.getResult());
            } else {
                target.trySetException(done.getException());
            }
        });
    }
}
