/*
 * Builds fresh maps of the common request and tracking parameters on every call, reading the login
 * store through the service loader. Callers may change the returned map freely.
 */
package com.didi.payment.base.utils;

import android.content.Context;

import com.didi.unifylogin.api.LoginStoreService;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.security.safecollector.PackageResolver;

import java.util.HashMap;

/**
 * The common parameters of the wallet's requests and tracked events: who is signed in and which
 * app asks.
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    public static HashMap<String, Object> getHttpBaseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        LoginStoreService store = ServiceLoader.load(LoginStoreService.class).get();
        // With no login store registered, token and uid are left out rather than set to null.
        if (store != null) {
            // These values can still be null if the store returns null.
            params.put("token", store.getToken());
            params.put("uid", store.getUid());
        }
        // app_package and os_type are always present.
        params.put("app_package", PackageResolver.getPackageName(context));
        params.put("os_type", "android");
        return params;
    }

    public static HashMap<String, Object> getTrackParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // Tracking carries only uid, and the map is empty when no store is registered.
        LoginStoreService store = ServiceLoader.load(LoginStoreService.class).get();
        if (store != null) {
            params.put("uid", store.getUid());
        }
        return params;
    }
}
