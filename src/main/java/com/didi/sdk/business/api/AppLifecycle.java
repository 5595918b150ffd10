/*
 * A single-method contract matching Application.onCreate, taking the application instance as its
 * only argument.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * The Application lifecycle methods a lifecycle listener receives; the dispatcher calls them on
 * the listener by name.
 */
public interface AppLifecycle {
    void onCreate(Application application);
}
