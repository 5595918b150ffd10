/*
 * Wraps an activity's InlineActivityLauncher. with builds a router for one activity.
 * startForResult takes a request code from a counter shared by all routers and adapts the
 * launcher's three-argument result to the two-argument callback.
 */
package com.didi.payment.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.ninetysixgzeaa.InlineActivityLauncher;

/**
 * Starts a wallet page for its result and hands the result to a callback instead of the host's
 * onActivityResult (through the headless fragment of InlineActivityLauncher).
 */
public final class ActivityRouter {

    /** Receives the started page's result. */
    public interface ActivityResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Static, so it is shared by every router; it cycles through 1 to 4095.
     */
    private static int nextRequestCode = 1;

    private final InlineActivityLauncher launcher;

    private ActivityRouter(InlineActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public static ActivityRouter with(Activity activity) {
        // The activity must be a FragmentActivity; any other type fails the cast with
        // ClassCastException.
        return new ActivityRouter(InlineActivityLauncher.forActivity((FragmentActivity) activity));
    }

    public void startForResult(Intent intent, ActivityResultCallback callback) {
        int requestCode = nextRequestCode;
        // After n the next code is n % 0xfff + 1: 1 gives 2, 4094 gives 4095 and 4095 gives 1.
        // Codes therefore stay in 1 to 4095 and are never zero.
        nextRequestCode = nextRequestCode % 0xfff + 1;
        // The request code the launcher passes back is dropped; the callback sees only resultCode
        // and data.
        launcher.startForResult(intent, requestCode,
                (code, resultCode, data) -> callback.onActivityResult(resultCode, data));
    }
}
