/*
 * Bridges local broadcasts to the page's script. registerBroadcast keeps at most one receiver per
 * event name. Each receiver turns a broadcast's extras into one JSON object and applies it to
 * every callback listed under that name in mCallbacks. close unregisters all receivers. The page's
 * register and unregister calls are not handled on the calling thread but passed as tasks to the
 * UI thread.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's events for the page: a page subscribes to an event by its name, and each local
 * broadcast of that action reaches its callbacks with the broadcast's extras.
 */
public class EventModule extends AbstractHybridModule implements Closeable {

    /**
     * Callbacks per event name; the receiver looks its list up when a broadcast arrives, so
     * callbacks added after the receiver was registered are reached too.
     */
    final Map<String, List<JsCallback>> mCallbacks = new HashMap<>();
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    public EventModule(HybridView container) {
        super(container);
    }

    @JsBridgeMethod(names = {"registerEvent"})
    public void registerEvent(JSONObject params, JsCallback callback) {
        runOnUiThread(new RegisterEventTask(this, params, callback));
    }

    @JsBridgeMethod(names = {"unregisterEvent"})
    public void unregisterEvent(JSONObject params) {
        runOnUiThread(new RemoveCallbackTask(this, params));
    }

    /** The page is gone: its broadcasts are no longer heard. */
    @Override
    public void close() {
        for (BroadcastReceiver receiver : receivers.values()) {
            LocalBroadcastManager.getInstance(getHybridContainer().getContext()).unregisterReceiver(receiver);
        }
        // Clearing the map lets a later registerBroadcast for the same event register a receiver
        // anew instead of returning early.
        receivers.clear();
    }

    void registerBroadcast(final String event) {
        // A second subscription to the same event adds no second receiver, so one broadcast is not
        // delivered twice to the same callbacks.
        if (receivers.containsKey(event)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The list is read at delivery time; an event with no list yet gets nothing
                // delivered.
                List<JsCallback> callbacks = mCallbacks.get(event);
                if (callbacks == null || !isActivityAlive(event)) {
                    return;
                }
                JSONObject data = new JSONObject();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        try {
                            // JSONObject.wrap turns each extra into a value JSON accepts; a key
                            // that cannot be put is skipped on its own, so the rest of the event
                            // is still delivered.
                            data.put(key, JSONObject.wrap(extras.get(key)));
                        } catch (JSONException ignored) {
                        }
                    }
                }
                for (JsCallback callback : callbacks) {
                    callback.apply(data);
                }
            }
        };
        receivers.put(event, receiver);
        LocalBroadcastManager.getInstance(getHybridContainer().getContext())
                .registerReceiver(receiver, new IntentFilter(event));
    }
}
