/*
 * Gathers the results of a fixed collection of tasks into a list, once those tasks have been
 * waited on elsewhere.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ListResultContinuation implements Continuation {
    final Collection<? extends Task<?>> tasks;

    ListResultContinuation(Collection<? extends Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(Task task) throws Exception {
        List<Object> results = new ArrayList<>();
        // The task passed to then is ignored; results follow the collection's iteration order, one
        // entry per task.
        for (Task<?> t : tasks) {
            results.add(t.getResult());
        }
        return results;
    }
}
