/*
 * Shared listener attached to every task of whenAll: each success, failure or cancellation
 * increments the counters under one lock, and the call that brings the count to total decides the
 * combined task's outcome.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

/**
 * Counts the tasks of whenAll as they end and completes the combined task after the last: failed
 * if any failed, canceled if any was canceled, else successful.
 */
final class WhenAllListener<TResult> implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    private final Object lock = new Object();
    private final int total;
    private final TaskImpl<Void> combined;
    private int done;
    private int failed;
    private int canceled;
    /**
     * Keeps only the most recent failure's exception; earlier ones are overwritten and survive
     * only in the count.
     */
    private Exception exception;

    WhenAllListener(int total, TaskImpl<Void> combined) {
        this.total = total;
        this.combined = combined;
    }

    @Override
    public void onSuccess(Object result) {
        // The lock makes the increment and the last-call check one step, so two tasks ending at
        // once on different threads cannot both read a stale count.
        synchronized (lock) {
            done++;
            finishIfLast();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            done++;
            failed++;
            exception = e;
            finishIfLast();
        }
    }

    @Override
    public void onCancel() {
        synchronized (lock) {
            done++;
            canceled++;
            finishIfLast();
        }
    }

    private void finishIfLast() {
        if (done < total) {
            return;
        }
        // Failure outranks cancellation: with 5 tasks, 2 failed and 1 canceled, the combined task
        // fails with "2 out of 5 underlying tasks failed", caused by the last failure's exception.
        if (failed > 0) {
            combined.trySetException(new ExecutionException(failed + " out of " + total + " underlying tasks failed", exception));
        } else if (canceled > 0) {
            combined.trySetCanceled();
        } else {
            combined.trySetResult(null);
        }
    }
}
