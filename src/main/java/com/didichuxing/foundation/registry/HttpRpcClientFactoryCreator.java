/*
 * Produces HttpRpcClientFactory objects through the Callable interface, and because this class
 * holds no state, every invocation returns an independent factory.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new HttpRpcClientFactory on every call.
 */
final class HttpRpcClientFactoryCreator implements Callable<com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory> {
    @Override
    public com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory call() throws Exception {
        return new com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory();
    }
}
