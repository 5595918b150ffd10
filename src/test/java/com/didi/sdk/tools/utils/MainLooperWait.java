/*
 * Polls a condition while idling Robolectric's main looper, so work the app posts to the main
 * thread gets to run during the wait. Every overload ends in idleUntil(long, BooleanSupplier),
 * which loops until the condition holds or a wall-clock deadline passes; await turns a timeout
 * into a test failure.
 */
package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test support of every area: waits for what the app does on its main thread, running the main looper meanwhile. */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /** Runs the main looper, 10 ms apart, until done holds or the end time passes; tells whether it holds. */
    public static boolean idleUntil(long end, BooleanSupplier done) {
        // The condition is checked before each idle, so a condition that is already true returns
        // at once without running the looper.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked again after the loop, so one that became true right at the
        // deadline still counts.
        return done.getAsBoolean();
    }

    /** The same for millis at the most. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        return idleUntil(System.currentTimeMillis() + millis, done);
    }

    /** The same for 10 s at the most. */
    public static boolean idleUntil(BooleanSupplier done) {
        return waitFor(done, 10000);
    }

    /** Waits up to 10 s for done and fails the test when it never holds. */
    public static void await(BooleanSupplier done) {
        assertTrue("timed out", idleUntil(done));
    }
}
