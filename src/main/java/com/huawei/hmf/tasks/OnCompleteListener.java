/*
 * Callback for any completion, handed the task to inspect for a result, an error or cancellation.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
