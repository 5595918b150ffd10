/*
 * Holds actions for the capture pages' buttons, run against the session through OneSdkManager.
 */
package com.didi.safety.onesdk.util;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;

/** What the capture pages' buttons ask of the running session. */
public final class CaptureActions {

    /** The session's capture (detect) page; its first page, the guide, is 1. */
    static final int PAGE_DETECT = 2;

    private CaptureActions() {
    }

    /** Capture from a requirement page: the page goes and the session's business opens its capture page. */
    public static void onCaptureRequest(Fragment requirePage) {
        // The page is removed first and stays removed even when no listener is set; in that case
        // nothing opens.
        FragmentUtils.removeFragment(requirePage);
        BusinessListener business = OneSdkManager.getListener();
        if (business != null) {
            business.openPage(PAGE_DETECT);
        }
    }
}
