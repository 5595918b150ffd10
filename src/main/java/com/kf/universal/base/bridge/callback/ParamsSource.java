/*
 * Host-supplied per-Context params map and token; BridgeManager wraps it in a BridgeParamsSource.
 */
package com.kf.universal.base.bridge.callback;

import android.content.Context;

import java.util.HashMap;

public interface ParamsSource {

    HashMap<String, Object> getParams(Context context);

    String getToken(Context context);
}
