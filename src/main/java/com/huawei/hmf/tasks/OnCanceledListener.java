/*
 * Callback for a canceled task; it gets neither the task nor a result.
 */
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCancel();
}
