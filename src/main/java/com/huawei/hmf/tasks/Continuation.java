/*
 * It receives the whole task, so it must check for success itself before reading the result.
 */
package com.huawei.hmf.tasks;

/**
 * Makes the next result from a completed task.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
