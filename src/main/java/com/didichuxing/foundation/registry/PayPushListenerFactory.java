/*
 * Supplies PayPushListener objects through a Callable with no fields, so every invocation yields a
 * listener distinct from earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PayPushListener on every call.
 */
final class PayPushListenerFactory implements Callable<com.didi.sdk.foundation.pay.PayPushListener> {
    @Override
    public com.didi.sdk.foundation.pay.PayPushListener call() throws Exception {
        return new com.didi.sdk.foundation.pay.PayPushListener();
    }
}
