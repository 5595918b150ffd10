// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.messagecenter.dispatcher;

import com.didi.sdk.component.push.PushDispatcher;

import java.util.ArrayList;
import java.util.List;

/** The message centre's dispatcher: keeps the vendor-channel messages it was handed, in order. */
public class PushDispatcherImpl implements PushDispatcher {
    private final List<String> messages = new ArrayList<>();

    @Override
    public synchronized void dispatch(String message) {
        messages.add(message);
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }
}
