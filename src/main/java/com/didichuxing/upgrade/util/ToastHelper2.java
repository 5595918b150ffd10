/*
 * Posts each toast to a Handler on the main looper, so show may be called from any thread; a null
 * context shows nothing.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the upgrade SDK's short tips, on the main thread.
 */
public final class ToastHelper2 {
    private static final ToastHelper2 INSTANCE = new ToastHelper2();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ToastHelper2() {
    }

    public static ToastHelper2 getInstance() {
        return INSTANCE;
    }

    public void show(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // The toast is built inside the posted runnable, on the main thread, from the
                // application context of the caller's context.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
