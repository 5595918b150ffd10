/*
 * Static access point returning one shared OmegaTracker, created on the first getTracker call; the
 * private constructor throws, so the class cannot be instantiated.
 */
package com.didi.payment.base.ninetysixtwuxwq;

public class Trackers {

    static final String BASE_NAME = "PayBase";
    static final String TRACKER_NAME = "PayTracker";

    private Trackers() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static Tracker getTracker() {
        return Holder.tracker;
    }

    private static class Holder {

        static OmegaTracker tracker = new OmegaTracker();
    }

}
