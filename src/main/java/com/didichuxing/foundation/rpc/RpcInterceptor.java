/*
 * RpcServiceFactory builds the interceptor classes named in Interception annotations, on the
 * interface or on a method, with their no-argument constructors and adds them to the client
 * builder.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Sees every request of a client before it is sent, and its response: it may change the request
 * and hand it on with {@link RpcChain#proceed}, or answer itself.
 */
public interface RpcInterceptor<Request, Response> {

    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    interface RpcChain<Request, Response> {

        Request getRequest();

        Response proceed(Request request) throws IOException;
    }
}
