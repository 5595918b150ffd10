/*
 * Implementations get the raw type and bytes of every message and must filter and parse them
 * themselves, as the base classes here do.
 */
package com.didi.sdk.foundation.push.didi.listener.base;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

/**
 * A receiver of the long connection's messages, found through the service registry. Every message
 * goes to every listener; each keeps the types it understands.
 */
@ServiceProviderInterface
public interface DiPushListener {

    void onMessage(int msgType, byte[] data);
}
