/*
 * Wraps a launcher for an activity or a fragment and turns its result delivery into one callback
 * per start.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.ninetysixgzeaa.InlineActivityLauncher;

/**
 * Starts a page for its result and hands the result to a callback instead of the host's
 * onActivityResult (through the headless fragment of InlineActivityLauncher).
 */
public final class Router {

    /** Receives the started page's result. */
    public interface ActivityResultCallback {
        void onActivityResult(int result, Intent intent);
    }

    private static int nextRequestCode = 1;

    private final InlineActivityLauncher launcher;

    private Router(InlineActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public static Router with(Activity activity) {
        // The activity must be a FragmentActivity; any other Activity fails this cast with a
        // ClassCastException.
        return new Router(InlineActivityLauncher.forActivity((FragmentActivity) activity));
    }

    public static Router with(Fragment fragment) {
        return new Router(InlineActivityLauncher.forFragment(fragment));
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        int requestCode = nextRequestCode;
        // Request codes cycle through 1 to 4095: after 4095 comes 4095 % 4095 + 1 = 1; the counter
        // is static, so all routers share one sequence.
        nextRequestCode = nextRequestCode % 0xfff + 1;
        // The launcher's request code is dropped; callers receive only the result code and the
        // data.
        launcher.startForResult(intent, requestCode,
                (code, resultCode, data) -> callback.onActivityResult(resultCode, data));
    }
}
