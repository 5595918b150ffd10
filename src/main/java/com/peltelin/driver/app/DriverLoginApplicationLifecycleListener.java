/*
 * Ties the push connection to the login state, starting it on sign-in and stopping it on sign-out.
 * One static handler serves both the registered listener and the first check.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.push.PushServiceProxy;

/**
 * Keeps the push connection to the signed-in driver: it runs while a driver is signed in.
 */
public class DriverLoginApplicationLifecycleListener implements ApplicationLifecycleListener {
    @Override
    public void onCreate(Application application) {
        LoginService.getInstance().addLoginStateListener(DriverLoginApplicationLifecycleListener::onLoginStateChanged);
        // The listener reports only later changes, so the current state is applied once here.
        // Registering before this check means a change during the check is not missed.
        onLoginStateChanged(LoginService.getInstance().isLoggedIn());
    }

    static void onLoginStateChanged(boolean loggedIn) {
        if (loggedIn) {
            PushServiceProxy.getInstance().start();
        } else {
            PushServiceProxy.getInstance().stop();
        }
    }
}
