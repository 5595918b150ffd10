/*
 * Abstract contract for an asynchronous result. A task ends as a success with a result, a failure
 * with an exception, or a cancellation, and the status queries tell which. The listener methods
 * return the same task, so registrations can be chained. The continue methods and onSuccessTask
 * each return a new task derived from this one. Every registration comes in three forms: default,
 * tied to an activity, or run on a given executor.
 */
package com.huawei.hmf.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * An operation that completes later with a result, an exception, or cancellation. Listeners
 * given no executor run on the main thread; those given an activity are dropped when it is
 * destroyed.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /**
     * Check isSuccessful first; what this returns for a failed or unfinished task is left to the
     * implementation.
     */
    public abstract TResult getResult();

    /**
     * Lets the caller name an exception type E that this call may throw instead of returning a
     * result.
     */
    public abstract <E extends Throwable> TResult getResult(Class<E> exceptionType) throws E;

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    /**
     * The continuation runs for any outcome, and its return value becomes the result of the new
     * task.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
            Continuation<TResult, TContinuationResult> continuation);

    /**
     * Here the continuation returns a task, and by the types the new task has that inner task's
     * result type rather than wrapping it.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, Task<TContinuationResult>> continuation);

    /**
     * Takes a SuccessContinuation, which sees only the result, not the task.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
            SuccessContinuation<TResult, TContinuationResult> continuation);
}
