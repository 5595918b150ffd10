/*
 * Single-method callback interface whose onAttach receives a WebConfig instance.
 */
package com.kf.universal.base.bridge.callback;

import com.kf.universal.base.web.WebConfig;

public interface WebCallback {
    void onAttach(WebConfig webConfig);
}
