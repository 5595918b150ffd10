/*
 * Lets Callable-based code obtain DefaultShareExtension objects on demand; the factory has no
 * fields and caches nothing.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DefaultShareExtension on every call.
 */
final class DefaultShareExtensionFactory implements Callable<com.didi.onekeyshare.platform.DefaultShareExtension> {
    @Override
    public com.didi.onekeyshare.platform.DefaultShareExtension call() throws Exception {
        return new com.didi.onekeyshare.platform.DefaultShareExtension();
    }
}
