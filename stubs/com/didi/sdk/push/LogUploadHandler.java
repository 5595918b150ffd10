// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

import com.didi.sdk.push.log.LogEventListener;
import com.didi.sdk.push.proxy.LogupBindListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the push events, and hands them over as one batch when an upload is asked for. */
public class LogUploadHandler implements LogEventListener, LogupBindListener {
    private static final List<String> pending = new ArrayList<>();
    private static final List<String> uploaded = new ArrayList<>();

    @Override
    public void onLogEvent(String event) {
        synchronized (pending) {
            pending.add(event);
        }
    }

    @Override
    public void onUploadRequested() {
        synchronized (pending) {
            uploaded.addAll(pending);
            pending.clear();
        }
    }

    public static List<String> getUploaded() {
        synchronized (pending) {
            return new ArrayList<>(uploaded);
        }
    }
}
