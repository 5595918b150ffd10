/*
 * Given only a successful result, it returns a new task, so dependent operations can chain.
 */
package com.huawei.hmf.tasks;

/**
 * Makes the next task from a successful task's result.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
