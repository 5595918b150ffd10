/*
 * Supplies ImageSharePlatform objects through a fieldless Callable, so every invocation constructs
 * a new platform instance instead of reusing one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ImageSharePlatform on every call.
 */
final class ImageSharePlatformFactory implements Callable<com.didi.onekeyshare.platform.ImageSharePlatform> {
    @Override
    public com.didi.onekeyshare.platform.ImageSharePlatform call() throws Exception {
        return new com.didi.onekeyshare.platform.ImageSharePlatform();
    }
}
