/*
 * Supplies HttpEntityCodec instances through a fieldless Callable, so each invocation yields a
 * distinct codec and this class shares no codec state.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new HttpEntityCodec on every call.
 */
final class HttpEntityCodecFactory implements Callable<com.didichuxing.foundation.net.rpc.http.HttpEntityCodec> {
    @Override
    public com.didichuxing.foundation.net.rpc.http.HttpEntityCodec call() throws Exception {
        return new com.didichuxing.foundation.net.rpc.http.HttpEntityCodec();
    }
}
