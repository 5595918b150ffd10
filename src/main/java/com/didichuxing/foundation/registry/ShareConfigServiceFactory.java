/*
 * Supplies share configuration service objects through Callable; it has no fields, so concurrent
 * calls need no synchronization.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ShareConfigServiceImpl on every call.
 */
final class ShareConfigServiceFactory implements Callable<com.didi.sdk.foundation.share.ShareConfigServiceImpl> {
    @Override
    public com.didi.sdk.foundation.share.ShareConfigServiceImpl call() throws Exception {
        return new com.didi.sdk.foundation.share.ShareConfigServiceImpl();
    }
}
