/*
 * Its onCreate only calls Apollo.init with the application. DriverApplication runs the named
 * dispatch after all ServiceLoader listeners, so this step comes after them.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.AppLifecycle;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * The app's lifecycle listener, which LifecycleDispatcher finds by name: at the start it loads the
 * driver's toggles.
 */
public class DriverApplicationLifecycleListener implements AppLifecycle {
    @Override
    public void onCreate(Application application) {
        Apollo.init(application);
    }
}
