/*
 * The type argument of a method's Callback parameter is the type RpcServiceFactory decodes the
 * reply into; a raw Callback leaves the result as Object.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Marks an API interface that {@link RpcServiceFactory} turns into HTTP requests. Each method
 * takes its parameters (annotated with where they go) and a {@link Callback} for the reply.
 */
public interface RpcService {

    /**
     * The decoded reply, or the failure (transport error, HTTP error status, undecodable reply),
     * on the thread the callback parameter asks for.
     */
    interface Callback<T> {

        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
