/*
 * Namespace for two lookup contracts that map an Activity or Fragment to a page tag, with null
 * meaning the page is not of that kind. The private constructor keeps the class from being
 * instantiated.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * How the order parts name their own pages, so that other parts can tell them apart.
 */
public final class BroadOrderSetting {

    private BroadOrderSetting() {
    }

    /** The tag of a broadcast-order page, or null for a page that is none. */
    public interface TagResolver {
        String getTag(Fragment fragment);

        String getTag(Activity activity);
    }

    /** The tag of an order-selector page, or null for a page that is none. */
    public interface PageTagProvider {
        String getPageTag(Activity activity);

        String getPageTag(Fragment fragment);
    }
}
