/*
 * Only calls PushServiceProxy.init with the application. DriverLoginApplicationLifecycleListener
 * starts and stops the same proxy as the driver signs in and out.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.push.PushServiceProxy;

/**
 * Sets up the push connection at the start.
 */
public class ExtendedApplicationLifecycleListener implements ApplicationLifecycleListener {
    @Override
    public void onCreate(Application application) {
        PushServiceProxy.getInstance().init(application);
    }
}
