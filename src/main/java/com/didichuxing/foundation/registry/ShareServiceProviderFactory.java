/*
 * Callable for share service provider implementations; each call builds one and returns it,
 * letting constructor failures propagate.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ShareServiceProviderImpl on every call.
 */
final class ShareServiceProviderFactory implements Callable<com.didi.sdk.foundation.share.ShareServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.share.ShareServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.share.ShareServiceProviderImpl();
    }
}
