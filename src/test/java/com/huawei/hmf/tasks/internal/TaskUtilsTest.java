/*
 * Checks how Task, TaskCompletionSource and TaskUtils compose: success continuations, failure
 * propagation, and whenAllSuccess aggregation with await. Continuations run when the main looper
 * is idled, so every case completes its sources first, idles, then reads the resulting task.
 */
package com.huawei.hmf.tasks.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    @Test
    public void successChainsCarryResultsAndAFailureSkipsTheRest() {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        // 2 becomes "n=2" in the success task, then "n=2!" in continueWith.
        Task<String> chained = source.getTask()
                .onSuccessTask(n -> TaskUtils.forResult("n=" + n))
                .continueWith(t -> t.getResult() + "!");
        source.setResult(2);
        // A second completion after setResult changes nothing: the chain still yields "n=2!" and
        // the source stays successful.
        source.setException(new IllegalStateException("late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("n=2!", chained.getResult());
        assertTrue(source.getTask().isSuccessful());

        TaskCompletionSource<Integer> failing = new TaskCompletionSource<>();
        boolean[] continued = {false};
        // The flag records whether the success continuation ran. A failed source must skip it.
        Task<String> failed = failing.getTask().onSuccessTask(n -> {
            continued[0] = true;
            return TaskUtils.forResult("never");
        });
        IllegalStateException boom = new IllegalStateException("boom");
        failing.setException(boom);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(continued[0]);
        // The failed chain carries the very exception instance the source failed with, not a
        // wrapper.
        assertSame(boom, failed.getException());
    }

    @Test
    public void whenAllSuccessGivesResultsInOrderOrFailsWithAnyInput() throws Exception {
        TaskCompletionSource<String> a = new TaskCompletionSource<>();
        TaskCompletionSource<String> b = new TaskCompletionSource<>();
        Task<List<String>> all = TaskUtils.whenAllSuccess(Arrays.asList(a.getTask(), b.getTask()));
        // b completes before a, yet the list follows input order, not completion order.
        b.setResult("b");
        a.setResult("a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), TaskUtils.await(all));

        TaskCompletionSource<String> c = new TaskCompletionSource<>();
        // One input has already succeeded and the other then fails, so the combined task fails and
        // await throws ExecutionException instead of returning.
        Task<List<String>> some = TaskUtils.whenAllSuccess(Arrays.asList(TaskUtils.forResult("x"), c.getTask()));
        c.setException(new IllegalStateException("down"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(some.isSuccessful());
        try {
            TaskUtils.await(some);
            throw new AssertionError("await of a failed task returned");
        } catch (ExecutionException expected) {
            // the failure of one input fails the whole
        }
    }
}
