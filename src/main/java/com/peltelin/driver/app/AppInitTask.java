/*
 * Runs the application's start-up sequence as one Runnable. Delegate injection and utilities come
 * first, then user agreements unless AppInitHelper says to skip them. The dynamic helper, map,
 * face-verify and location services follow, and the last step asks for a server-config refresh.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.ServerConfigHolder;
import com.didi.sdk.foundation.map.MapHelper;
import com.peltelin.driver.ninetysixgzeaa.KfDynamicHelper;
import com.peltelin.driver.util.AppInitHelper;

class AppInitTask implements Runnable {
    final DriverApplicationDelegate delegate;
    final Application application;

    AppInitTask(DriverApplicationDelegate delegate, Application application) {
        this.delegate = delegate;
        this.application = application;
    }

    @Override
    public void run() {
        delegate.initInjection(application);
        delegate.initUtils();
        // Only the user-agreement step is conditional; every later step runs whether it was
        // skipped or not.
        if (!AppInitHelper.shouldSkipUserAgreements()) {
            delegate.initUserAgreements(application);
        }
        KfDynamicHelper.INSTANCE.init(application);
        MapHelper.init(application);
        FaceVerifyService.getInstance().init(application);
        LocationService.getInstance().start();
        // The update gets a null callback, so nothing in this task reacts to its outcome.
        ConfigService.getInstance().getServerConfig().update((ServerConfigHolder.Callback) null);
    }
}
