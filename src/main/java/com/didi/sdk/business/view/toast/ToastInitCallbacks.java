/*
 * Stores the application's context in ToastServiceProviderImpl when the app is created; until this
 * runs, every toast request is dropped.
 */
package com.didi.sdk.business.view.toast;

import android.app.Application;

import com.didi.sdk.business.api.ApplicationLifecycleListener;

/** Gives the toast service the application context when the app starts. */
public class ToastInitCallbacks implements ApplicationLifecycleListener {
    @Override
    public void onCreate(Application application) {
        ToastServiceProviderImpl.init(application);
    }
}
