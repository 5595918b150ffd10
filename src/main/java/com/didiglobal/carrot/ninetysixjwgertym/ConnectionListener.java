package com.didiglobal.carrot.ninetysixjwgertym;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;

/**
 * One-shot: after the first connection it sets the flag and unregisters itself.
 */
final class ConnectionListener implements PushConnectionListener {
    @Override
    public void onConnection(PushConnResult connResult) {
        // Never reset to false here; isActive reads the live client state instead.
        PushConnectionState.connected = true;
        PushClient.getClient().unregisterConnectionListener(this);
    }
}
