/*
 * Receives the Application instance once, from its onCreate, so that a module can initialise
 * itself at startup.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * A part of the app started with it: the application's onCreate calls each one the service
 * registry names, in the registry's order.
 */
public interface ApplicationLifecycleListener {
    void onCreate(Application application);
}
