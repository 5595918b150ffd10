package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;

/** The outcome of one POI server request: the parsed reply, or the failure. */
public interface PoiCallback<T> extends RpcService.Callback<T> {
}
