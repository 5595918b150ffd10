package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.push.PushCommonAdapterSetting;

import java.util.concurrent.Callable;

/**
 * Each invocation constructs a separate PushCommonAdapterSetting; no instance is shared between
 * calls of this provider.
 */
final class PushCommonAdapterSettingProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public PushCommonAdapterSetting create() throws Exception {
        return new PushCommonAdapterSetting();
    }
}
