/*
 * Creates one Rpc per request; RpcServiceFactory casts the client to HttpRpcClient before using
 * it.
 */
package com.didichuxing.foundation.rpc;

public interface RpcClient<Request, Response> {

    Rpc<Request, Response> newRpc(Request request);
}
