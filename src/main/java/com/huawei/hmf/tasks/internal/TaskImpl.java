/*
 * A task that completes at most once, by result, exception or cancellation, and notifies the
 * completion listeners queued before that moment. All state except the canceled flag is read and
 * written under one private lock. Listener, continuation and success-task methods each wrap their
 * callback in a CompletionListener and pass it to enqueue, which either stores it or calls it at
 * once. The three trySet methods mark the task complete, store the outcome and drain the stored
 * listeners. The overloads without an executor use the default executor, and the Activity
 * overloads also register the holder with LifecycleHelper before enqueueing it.
 */
package com.huawei.hmf.tasks.internal;

import android.app.Activity;

import com.huawei.hmf.tasks.CompletionListener;
import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 任务
 *
 * @param <TResult> result Type
 */
final public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards completed, result, exception and listeners; notifyAll on it runs whenever the task
     * completes.
     */
    private final Object lock = new Object();

    /**
     * 是否已经完成(成功，异常，或者取消都认为是完成)
     */
    private boolean completed;

    /**
     * 结果
     */
    private TResult result;

    /**
     * 异常
     */
    private Exception exception;

    /**
     * 完成监听器
     */
    private List<CompletionListener<TResult>> listeners = new ArrayList<>();

    /**
     * 是否已取消
     */
    private volatile boolean canceled;

    /**
     * 添加监听器
     */
    private Task<TResult> enqueue(CompletionListener<TResult> listener) {
        // The completion check and the add happen under one lock, so a listener is either stored
        // before completion is recorded or sees completion and runs here. It is never lost in
        // between.
        boolean notifyNow;
        synchronized (lock) {
            notifyNow = isComplete();
            if (!notifyNow) {
                listeners.add(listener);
            }
        }
        if (notifyNow) {
            // Runs on the caller's thread and outside the lock, because the task is already
            // complete.
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * 通知所有监听器
     */
    private void notifyListeners() {
        // Called only from the trySet methods while they still hold the lock, so every stored
        // listener runs its onComplete under that lock, in registration order.
        synchronized (lock) {
            for (CompletionListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Once the task is complete, enqueue no longer adds to the list, so it can be dropped.
            listeners = null;
        }
    }

    /**
     * 将任务设置为取消状态
     *
     * @return 成功(若任务已经在完成状态，则false)
     */
    public final boolean trySetCanceled() {
        // The first of the three trySet methods to run wins. If the task already has a result or
        // an exception, this returns false and changes nothing.
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            canceled = true;
            lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    @Override
    public final boolean isCanceled() {
        // Volatile, so it is read without the lock; isSuccessful and the listeners may call it
        // while the lock is held.
        return canceled;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(TaskExecutors.defaultExecutor(), continuation);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
                                                                       Continuation<TResult, TContinuationResult> continuation) {
        // The new task is returned at once. ContinueRunnable is registered as a complete listener
        // on this task, so it runs on the executor after this task ends in any way.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        addOnCompleteListener(executor, new ContinueRunnable(this, task, continuation));
        return task;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A trySetException(null) leaves exception null, so that task counts as successful
            // with a null result. A canceled task never does.
            return completed && !isCanceled() && exception == null;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // This does not block: before completion, and after cancellation, it returns null
            // because result is never set.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final <E extends Throwable> TResult getResult(Class<E> exceptionType) throws E {
        synchronized (lock) {
            // isInstance(null) is false, so a task without an exception falls through to return
            // the result. For example, with exceptionType IOException a stored IOException is
            // rethrown as is, while a stored IllegalStateException is wrapped.
            if (exceptionType != null && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            } else if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        // LifecycleHelper receives the same holder that is enqueued, so its handling and the
        // task's notification act on one object.
        CanceledListenerHolder<TResult> holder = new CanceledListenerHolder<>(TaskExecutors.defaultExecutor(), listener);
        LifecycleHelper.register(activity, holder);
        return enqueue(holder);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        SuccessListenerHolder<TResult> holder = new SuccessListenerHolder<TResult>(TaskExecutors.defaultExecutor(), listener);
        LifecycleHelper.register(activity, holder);
        return enqueue(holder);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        CompleteListenerHolder<TResult> holder = new CompleteListenerHolder<>(TaskExecutors.defaultExecutor(), listener);
        LifecycleHelper.register(activity, holder);
        return enqueue(holder);
    }

    @Override
    public final Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        // Failure listeners are wrapped in ExecutorCompleteListener, which only forwards outcomes
        // that are neither successful nor canceled.
        ExecutorCompleteListener<TResult> holder = new ExecutorCompleteListener<>(TaskExecutors.defaultExecutor(), listener);
        LifecycleHelper.register(activity, holder);
        return enqueue(holder);
    }

    /**
     * 设置异常到任务中
     *
     * @param exception 异常
     */
    public final void trySetException(Exception exception) {
        synchronized (lock) {
            // Late calls are ignored silently; unlike trySetCanceled, there is no return value to
            // show that the outcome was rejected.
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * 设置结果到任务中
     *
     * @param result 结果
     */
    public final void trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            // A null result is allowed and still marks the task successful.
            this.result = result;
            lock.notifyAll();
            notifyListeners();
        }
    }

    // 简单的接口方法调转发
    @Override
    public final Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(TaskExecutors.defaultExecutor(), continuation);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(SuccessContinuation<TResult,
            TContinuationResult> continuation) {
        return onSuccessTask(TaskExecutors.defaultExecutor(), continuation);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor,
                                                     OnCanceledListener listener) {
        return enqueue(new CanceledListenerHolder<>(executor, listener));
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
                                                                                  Continuation<TResult, Task<TContinuationResult>> continuation) {
        // ContinueWithTaskRunnable gets this task, the continuation and the returned task, and
        // runs on the executor after this task completes.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        addOnCompleteListener(executor, new ContinueWithTaskRunnable(this, continuation, task));
        return task;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
                                                                        SuccessContinuation<TResult, TContinuationResult> continuation) {
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        // Three listeners are attached: the continuation on the given executor, plus cancel and
        // failure forwarders on the default executor. Each gets this task and the new one, and
        // while this task is pending they are notified in this order.
        addOnCompleteListener(executor, new SuccessContinuationRunnable(this, continuation, task));
        addOnCanceledListener(new CancelForwarder(this, task));
        addOnFailureListener(new FailureForwarder(this, task));
        return task;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor,
                                                    OnSuccessListener<TResult> listener) {
        // For a task that is already complete, enqueue calls the holder immediately instead of
        // storing it.
        return enqueue(new SuccessListenerHolder<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor,
                                                     OnCompleteListener<TResult> listener) {
        CompleteListenerHolder<TResult> holder = new CompleteListenerHolder<>(executor, listener);
        return enqueue(holder);
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor,
                                                    OnFailureListener listener) {
        return enqueue(new ExecutorCompleteListener<>(executor, listener));
    }
}
