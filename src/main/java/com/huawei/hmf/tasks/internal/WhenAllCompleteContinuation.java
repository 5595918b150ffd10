/*
 * Continuation run when the combined task of whenAllComplete finishes; it ignores that task and
 * returns a fresh list of the original tasks.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Gives every task of whenAllComplete, whatever its outcome, in the collection's order.
 */
final class WhenAllCompleteContinuation implements Continuation<Void, List<Task<?>>> {
    final Collection<? extends Task<?>> tasks;

    WhenAllCompleteContinuation(Collection<? extends Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public List<Task<?>> then(Task<Void> task) {
        // The copy is taken at this moment, so later changes to the caller's collection do not
        // alter the returned list.
        return new ArrayList<>(tasks);
    }
}
