/*
 * Supplies LinkSharePlatform objects through a fieldless Callable, so every invocation constructs
 * a separate platform instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LinkSharePlatform on every call.
 */
final class LinkSharePlatformFactory implements Callable<com.didi.onekeyshare.platform.LinkSharePlatform> {
    @Override
    public com.didi.onekeyshare.platform.LinkSharePlatform call() throws Exception {
        return new com.didi.onekeyshare.platform.LinkSharePlatform();
    }
}
