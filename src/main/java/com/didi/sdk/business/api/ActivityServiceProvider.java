package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The app's own pages, as the parts of the SDK need to tell them apart.
 */
public interface ActivityServiceProvider {

    /** The page of the heat map. */
    Class<? extends Activity> getHotMapActivityClass();

    /** The app's main page, the root of its task. */
    boolean isMainActivity(Activity activity);

    /** A page shown while an order is served. */
    boolean isServingActivity(Activity activity);
}
