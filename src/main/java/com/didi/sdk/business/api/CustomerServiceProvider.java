/*
 * Opens the driver's help through HelpLauncher. The activity is passed on unchecked, so null
 * handling is left to HelpLauncher.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.peltelin.driver.util.HelpLauncher;

/**
 * The driver's helpline (the online service page is {@link ContactService}'s).
 */
public final class CustomerServiceProvider {

    private static final CustomerServiceProvider INSTANCE = new CustomerServiceProvider();

    private CustomerServiceProvider() {
    }

    public static CustomerServiceProvider getInstance() {
        return INSTANCE;
    }

    public void callHelpline(Activity activity) {
        HelpLauncher.openHelp(activity);
    }
}
