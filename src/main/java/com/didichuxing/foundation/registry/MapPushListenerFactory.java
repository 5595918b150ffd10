/*
 * Supplies MapHelper.MapPushListener instances through a Callable. It is constructed without any
 * MapHelper instance, which the language permits only for a static nested class.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MapPushListener on every call.
 */
final class MapPushListenerFactory implements Callable<com.didi.sdk.foundation.map.MapHelper.MapPushListener> {
    @Override
    public com.didi.sdk.foundation.map.MapHelper.MapPushListener call() throws Exception {
        return new com.didi.sdk.foundation.map.MapHelper.MapPushListener();
    }
}
