/*
 * Supplies MessageCenterData objects through a fieldless Callable, and because each call returns a
 * new object, callers wanting shared data must keep one themselves.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MessageCenterData on every call.
 */
final class MessageCenterDataFactory implements Callable<com.didi.sdk.messagecenter.data.MessageCenterData> {
    @Override
    public com.didi.sdk.messagecenter.data.MessageCenterData call() throws Exception {
        return new com.didi.sdk.messagecenter.data.MessageCenterData();
    }
}
