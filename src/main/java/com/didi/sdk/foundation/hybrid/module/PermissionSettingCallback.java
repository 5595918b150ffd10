/*
 * Reports the outcome of a permission request to JavaScript as JSON built from a map the caller
 * supplies, with result 0 for granted and 1 for denied. On denial it also opens the system
 * permission settings for the requested permissions, whether or not the activity is still alive.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.PermissionServiceProvider;

import java.util.Map;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.HybridHelper;

class PermissionSettingCallback implements PermissionServiceProvider.PermissionCallback {
    final BusinessModule businessModule;
    /**
     * The caller's map is written into directly, so any other entries it holds are sent along with
     * the result key.
     */
    final Map resultMap;
    final JsCallback jsCallback;

    PermissionSettingCallback(BusinessModule businessModule, Map map, JsCallback jsCallback) {
        this.businessModule = businessModule;
        this.resultMap = map;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onGranted(PermissionServiceProvider.PermissionRequest permissionRequest) {
        this.resultMap.put("result", Integer.valueOf(0));
        if (this.businessModule.isActivityAlive("openPermisSettingPage")) {
            this.jsCallback.apply(new JSONObject(this.resultMap));
        }
    }

    @Override
    public void onDenied(PermissionServiceProvider.PermissionRequest permissionRequest) {
        this.resultMap.put("result", Integer.valueOf(1));
        if (this.businessModule.isActivityAlive("openPermisSettingPage")) {
            this.jsCallback.apply(new JSONObject(this.resultMap));
        }
        HybridHelper.openPermissionSetting(this.businessModule.getHybridContainer().getActivity(), permissionRequest.getPermissions());
    }
}
