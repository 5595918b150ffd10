// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

import android.util.Log;

import com.didi.sdk.push.log.LogEventListener;

/** Writes the push client's events to the console log. */
public class LogEventHandler implements LogEventListener {
    @Override
    public void onLogEvent(String event) {
        Log.i("Push", event);
    }
}
