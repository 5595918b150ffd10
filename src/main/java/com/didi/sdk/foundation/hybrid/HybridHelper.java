package com.didi.sdk.foundation.hybrid;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/**
 * Entry points of the web pages for other parts of the app.
 */
public final class HybridHelper {

    private HybridHelper() {
    }

    /** A fragment showing the page at url. */
    public static HybridFragment create(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** The app's context, null before the app environment is registered. */
    public static Context getContext() {
        return AppContextService.getInstance().getContext();
    }

    /** Reports a web page event to the tracking service. */
    public static void trackEvent(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }
}
