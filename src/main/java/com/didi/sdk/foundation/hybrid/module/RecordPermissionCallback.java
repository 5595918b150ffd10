/*
 * Reports the outcome of a record permission request to JavaScript. It puts result 0 for granted
 * or 1 for denied into the caller's map and sends the whole map as JSON. Unlike the settings
 * callback, a denial opens nothing else.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.PermissionServiceProvider;

import java.util.Map;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;

class RecordPermissionCallback implements PermissionServiceProvider.PermissionCallback {
    final BusinessModule businessModule;
    /**
     * Shared with the caller; each callback overwrites the result key in place before sending.
     */
    final Map resultMap;
    final JsCallback jsCallback;

    RecordPermissionCallback(BusinessModule businessModule, Map map, JsCallback jsCallback) {
        this.businessModule = businessModule;
        this.resultMap = map;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onGranted(PermissionServiceProvider.PermissionRequest permissionRequest) {
        this.resultMap.put("result", Integer.valueOf(0));
        if (this.businessModule.isActivityAlive("requestRecordPermis")) {
            this.jsCallback.apply(new JSONObject(this.resultMap));
        }
    }

    @Override
    public void onDenied(PermissionServiceProvider.PermissionRequest permissionRequest) {
        this.resultMap.put("result", Integer.valueOf(1));
        if (this.businessModule.isActivityAlive("requestRecordPermis")) {
            this.jsCallback.apply(new JSONObject(this.resultMap));
        }
    }
}
