/*
 * Tests the Schedulers utility. Delayed tasks, whether on the main thread or on a worker, can be
 * withdrawn by passing the same Runnable instance to cancel(). Tasks given to executeSequencely
 * run one at a time in submission order. Robolectric's main looper lets the test move time forward
 * with idleFor.
 */
package com.didi.sdk.tools.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {

    /** Timeouts across the app are a delayed task that cancel() takes back before it is due. */
    @Test
    public void cancelDropsTasksStillWaitingOnTheMainThreadOrAsDelayedWork() throws Exception {
        AtomicInteger mainRuns = new AtomicInteger();
        CountDownLatch workerRan = new CountDownLatch(1);
        Runnable mainTask = mainRuns::incrementAndGet;
        Runnable workerTask = workerRan::countDown;

        Schedulers.executeOnMainThreadDelay(mainTask, 1000);
        Schedulers.executeDelayed(workerTask, 1000);
        // The same Runnable instances that were scheduled are handed to cancel.
        Schedulers.cancel(mainTask);
        Schedulers.cancel(workerTask);
        // Advances the main looper clock by 2 s, past the 1000 ms delay, so a task that had not
        // been cancelled would have come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, mainRuns.get());
        // The count is still 1, so the worker task never ran.
        assertEquals(1, workerRan.getCount());

        // Scheduling the same worker task again shows that the runnable still runs after an
        // earlier cancel.
        Schedulers.executeDelayed(workerTask, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The worker task may finish on another thread, so the latch wait allows up to 5 s.
        assertTrue(workerRan.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void sequentialTasksRunOneAfterAnotherInOrder() throws Exception {
        List<Integer> order = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            Schedulers.executeSequencely(() -> {
                order.add(n);
                done.countDown();
            });
        }
        // Tasks may add from another thread, hence CopyOnWriteArrayList; the values 0 to 19 in
        // order show that nothing was reordered.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), order.get(i));
        }
    }
}
