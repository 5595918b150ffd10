/*
 * getRpcClient walks these factories in load order and uses the first one whose getSchemes
 * contains the scheme, passing its Context to newRpcClient.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;

import java.util.Set;

/**
 * Makes the clients of the URL schemes it names; the providers are registered in the SPI table.
 */
public interface RpcClientFactory {

    Set<String> getSchemes();

    RpcClient<?, ?> newRpcClient(Context context);
}
