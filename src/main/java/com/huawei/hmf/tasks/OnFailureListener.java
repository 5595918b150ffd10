/*
 * Callback for a failed task, handed only the exception.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
