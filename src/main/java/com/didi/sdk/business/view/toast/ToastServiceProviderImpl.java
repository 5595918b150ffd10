/*
 * Shows toasts through Android's Toast with the application context that init stores. Each request
 * is checked on the caller's thread and then posted to the main looper, so any thread may ask.
 */
package com.didi.sdk.business.view.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.business.api.ToastServiceProvider;

/**
 * The app's toasts, on the main thread, with the application context ToastInitCallbacks hands
 * over when the app starts; none show before that.
 */
public class ToastServiceProviderImpl implements ToastServiceProvider {
    /**
     * Volatile so a context stored on one thread is seen by requests on others; each method reads
     * it once into a local.
     */
    private static volatile Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void showToast(String text, int duration) {
        Context context = appContext;
        // A null or empty text is dropped, as is any request made before init.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(new ShowTask(context, text, duration));
    }

    @Override
    public void showToast(int textRes, int duration) {
        Context context = appContext;
        if (context != null) {
            // Resolved with the stored context, then checked and posted as a string.
            showToast(context.getString(textRes), duration);
        }
    }

    @Override
    public void showInfoToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    static class ShowTask implements Runnable {
        final Context context;
        final String text;
        final int duration;

        ShowTask(Context context, String text, int duration) {
            this.context = context;
            this.text = text;
            this.duration = duration;
        }

        @Override
        public void run() {
            Toast.makeText(context, text, duration).show();
        }
    }
}
