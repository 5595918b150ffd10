/*
 * Answers the SDK's device questions straight from the platform on every call, keeping no state:
 * the default locale's language tag, the build model, the active network's type, and the device id
 * that a new AppInfoImpl gives.
 */
package com.peltelin.driver.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceServiceProvider;

import java.util.Locale;

/**
 * The phone the app runs on: language, device id, model and network.
 */
public class DeviceServiceProviderImpl implements DeviceServiceProvider {
    @Override
    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public String getImei() {
        return new AppInfoImpl().getDeviceId();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getNetworkType() {
        // The connectivity service is read through the app context on every call. A missing
        // manager, no active network or a network that is not connected all give "NONE". Otherwise
        // the platform's type name, such as WIFI or MOBILE, is returned.
        ConnectivityManager cm = (ConnectivityManager) AppContextService.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
