/*
 * Only a holder for PageNameProvider, which names activities and fragments separately; the class
 * itself cannot be instantiated.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Names of the app's pages, as reports give them.
 */
public final class PageNameService {

    private PageNameService() {
    }

    /** Names the pages it knows; null for the others. */
    public interface PageNameProvider {
        String getPageName(Activity activity);

        String getPageName(Fragment fragment);
    }
}
