/*
 * Listener interface that pairs the completion callback with a cancel method.
 */
package com.huawei.hmf.tasks;

/**
 * Hears a task's completion, whatever its outcome; a canceled listener is no longer called.
 */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
