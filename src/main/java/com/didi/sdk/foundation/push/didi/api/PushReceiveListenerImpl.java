/*
 * Fans out every message from the push client to the listeners the service registry lists, passing
 * the type and raw bytes unchanged, in registry order. The loader is created once per instance and
 * walked again for each message.
 */
package com.didi.sdk.foundation.push.didi.api;

import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didichuxing.foundation.spi.ServiceLoader;

/** Hands every message of the long connection to the registered DiPushListeners. */
public class PushReceiveListenerImpl implements PushReceiveListener {

    private final ServiceLoader<DiPushListener> listeners = ServiceLoader.load(DiPushListener.class);

    @Override
    public void onReceive(PushResponse response) {
        for (DiPushListener listener : listeners) {
            listener.onMessage(response.getType(), response.getData());
        }
    }
}
