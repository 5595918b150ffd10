/*
 * Static helpers that combine, create and wait on Task objects, plus one instance method that runs
 * a Callable on an executor. whenAll attaches a single WhenAllListener to every input task's
 * success, failure and cancel callbacks and returns a TaskImpl for it to complete. whenAllSuccess
 * and whenAllComplete chain a continuation onto that combined task. await blocks the calling
 * thread on a CountDownLatch until the task has an outcome.
 */
package com.huawei.hmf.tasks.internal;

import android.os.Looper;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class TaskUtils {
    /**
     * 同步方式，线程会阻塞。不能用于主线程
     */
    public static final class BlockingListener<TResult> implements OnCanceledListener, OnSuccessListener<TResult>, OnFailureListener {

        /**
         * The count is 1, so whichever of the three outcomes arrives first releases the waiter,
         * and later calls have no effect.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCancel() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    /**
     * combine tasks
     *
     * @param tasks tasks
     * @return combined task
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // An empty collection yields an already successful task with a null result, so callers
        // never wait on it.
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        // All elements are checked before any listener is attached, so a null entry leaves no
        // input task with a partial registration.
        for (Task<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }
        final TaskImpl<Void> wrapper = new TaskImpl<>();
        // One listener instance, sized to the collection, is shared by all tasks and receives all
        // three outcome callbacks from each of them on the main-thread executor.
        WhenAllListener countListener = new WhenAllListener<Void>(tasks.size(), wrapper);
        for (Task<?> task : tasks) {
            task.addOnSuccessListener(TaskExecutors.mainThread(), countListener);
            task.addOnFailureListener(TaskExecutors.mainThread(), countListener);
            task.addOnCanceledListener(TaskExecutors.mainThread(), countListener);
        }
        return wrapper;
    }

    /**
     * combine tasks to return combine result
     *
     * @param tasks tasks
     * @return combined task
     */
    public static <TResult> Task<List<TResult>> whenAllSuccess(Collection<? extends Task<?>> tasks) {
        // The continuation runs when whenAll completes and reads each input's getResult. The list
        // therefore has one entry per input task, in collection order.
        return whenAll(tasks).continueWith(new ListResultContinuation(tasks));
    }

    /**
     * 创建一个已带结果的 正常结束的 Task
     *
     * @param result result
     * @return completed Task
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        // The source is completed before its task is returned, so the caller always receives a
        // finished, successful task.
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(result);
        return tcs.getTask();
    }

    /**
     * Get combined Task.
     *
     * @param tasks tasks
     * @return Task<List < tasks>>
     */
    public static Task<List<Task<?>>> whenAllComplete(Collection<? extends Task<?>> tasks) {
        return TaskUtils.whenAll(tasks).continueWith(new WhenAllCompleteContinuation(tasks));
    }

    /**
     * Block thread to get task's result
     *
     * @param task task
     * @return task's result
     * @throws ExecutionException ExecutionException
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        // Waits for a task not yet complete, then covers failure and cancellation.
        if (!task.isComplete()) {
            // With the immediate executor, the callback counts the latch down on whichever thread
            // completes the task, not on the waiting thread, which is the one blocked here. If the
            // task is already complete, the wait is skipped.
            BlockingListener<TResult> listener = new BlockingListener<>();
            task.addOnSuccessListener(TaskExecutors.immediate(), listener);
            task.addOnFailureListener(TaskExecutors.immediate(), listener);
            task.addOnCanceledListener(TaskExecutors.immediate(), listener);
            try {
                listener.latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before wrapping, so callers further up can still
                // see the interruption.
                Thread.currentThread().interrupt();
                throw new ExecutionException(e);
            }
        }
        if (!task.isSuccessful()) {
            // Covers both failure and cancellation. A canceled task may carry no exception, so the
            // cause here can be null.
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /**
     * Check to verif if it is in main thread
     *
     * @param errorMessage error message.
     */
    public static void assertNotOnMainThread(String errorMessage) {
        // Threads without a Looper get null from myLooper, which never equals the main looper, so
        // they pass the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * 在指定线程执行
     *
     * @param callable Callable
     * @return Task<TResult>
     */
    public final <TResult> Task<TResult> callOn(Executor executor, Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            // If execute itself throws, for example because the executor rejects the work, the
            // returned task fails with that exception instead of the exception reaching the
            // caller.
            executor.execute(new CallRunnable(this, source, callable));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

}
