/*
 * One request call: execute runs it on the calling thread and throws IOException on failure,
 * getRequest exposes what is sent, and cancel stops the call.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * One call of a request on an {@link RpcClient}: run it now, or on a worker thread.
 */
public interface Rpc<Request, Response> {

    Request getRequest();

    Response execute() throws IOException;

    /**
     * Runs the call on a worker thread and reports there.
     */
    void enqueue(Callback callback);

    void cancel();

    /**
     * RpcServiceFactory's Reply implements this interface and casts the success response to
     * HttpRpcResponse.
     */
    interface Callback {

        /** The response, of a 2xx status. */
        void onSuccess(Object response);

        /** The request that could not be answered, or whose reply was of another status. */
        void onFailure(Object request, IOException e);
    }
}
