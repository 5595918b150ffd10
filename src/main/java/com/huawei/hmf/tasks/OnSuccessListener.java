/*
 * Callback for a successful task, handed only its result.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
