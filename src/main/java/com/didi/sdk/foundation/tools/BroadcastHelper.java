/*
 * Static wrappers over LocalBroadcastManager, fetched from the app context on every call, so
 * intents never leave the process. Senders build an intent from an action, and receivers register
 * for a list of actions or a full filter.
 */
package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextService;

import java.util.function.Function;

/** The app's in-process broadcasts (LocalBroadcastManager): actions sent and heard inside the app. */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    private static LocalBroadcastManager manager() {
        Context context = AppContextService.getInstance().getContext();
        // Needs a context already set; the manager is one instance per process.
        return LocalBroadcastManager.getInstance(context);
    }

    public static void send(String action) {
        manager().sendBroadcast(new Intent(action));
    }

    /** Sends the action with the extras the builder puts on the intent. */
    public static void send(String action, Function<Intent, Intent> builder) {
        Intent intent = builder.apply(new Intent(action));
        // If the builder returns null, the bare action is still sent, without any extras the
        // builder set.
        manager().sendBroadcast(intent != null ? intent : new Intent(action));
    }

    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions, the filter matches no broadcast.
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        // Null is ignored, so callers can unregister a receiver that was never created.
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }
}
