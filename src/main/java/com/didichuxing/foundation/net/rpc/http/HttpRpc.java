/*
 * The call type for HTTP: an Rpc from HttpRpcRequest to HttpRpcResponse.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;

public interface HttpRpc extends Rpc<HttpRpcRequest, HttpRpcResponse> {

    /** Gets the HttpRpcResponse on success and the HttpRpcRequest on failure. */
    interface Callback extends Rpc.Callback {
    }
}
