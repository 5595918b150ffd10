/*
 * call forwards to create, which is also public for direct use; the factory holds no fields, so
 * calling either one from several threads needs no locking.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Each invocation constructs a separate PushCommonAdapterSetting; no instance is shared between
 * calls of this provider.
 */
final class PushCommonAdapterSettingFactory implements Callable<com.didi.sdk.push.PushCommonAdapterSetting> {
    @Override
    public com.didi.sdk.push.PushCommonAdapterSetting call() throws Exception {
        return create();
    }

    public com.didi.sdk.push.PushCommonAdapterSetting create() throws Exception {
        return new com.didi.sdk.push.PushCommonAdapterSetting();
    }
}
