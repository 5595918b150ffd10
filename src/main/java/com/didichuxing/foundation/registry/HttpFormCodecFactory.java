/*
 * Supplies HttpFormCodec instances through a fieldless Callable, so each invocation yields a
 * separate codec object rather than a shared one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new HttpFormCodec on every call.
 */
final class HttpFormCodecFactory implements Callable<com.didichuxing.foundation.net.rpc.http.HttpFormCodec> {
    @Override
    public com.didichuxing.foundation.net.rpc.http.HttpFormCodec call() throws Exception {
        return new com.didichuxing.foundation.net.rpc.http.HttpFormCodec();
    }
}
