package com.didi.sdk.foundation.push;

/**
 * Listener of the push connection's state, as the service table registers it; the listener type has no members of its own.
 */
public class PushStateListenerImpl implements com.didi.sdk.business.api.listener.PushStateListener {
}
