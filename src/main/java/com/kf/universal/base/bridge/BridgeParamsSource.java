/*
 * Wraps a host ParamsSource so every params map carries a "token" entry, delegating both calls to
 * the wrapped source. When that source is null, it falls back to an empty token and a token-only
 * map.
 */
package com.kf.universal.base.bridge;

import android.content.Context;

import com.kf.universal.base.bridge.callback.ParamsSource;

import java.util.HashMap;

class BridgeParamsSource implements ParamsSource{

    final BridgeManager manager;
    final ParamsSource fallback;

    BridgeParamsSource(BridgeManager manager, ParamsSource fallback) {
        this.manager = manager;
        this.fallback = fallback;
    }

    @Override
    public HashMap<String, Object> getParams(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", getToken(context));
        HashMap<String, Object> retMap = fallback == null ? null : fallback.getParams(context);
        if (retMap != null) {
            // putAll runs after the token is set, so a "token" key in the fallback's map overrides
            // getToken's value.
            hashMap.putAll(retMap);
        }
        return hashMap;
    }

    @Override
    public String getToken(Context context) {
        return fallback == null ? "" : fallback.getToken(context);
    }
}
