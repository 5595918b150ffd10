/*
 * Wraps BroadOrderServiceProxy: canShowOn asks it whether the page allows the broadcast order
 * view, and showOn hands the page's intent to it only after both checks pass, then returns the
 * proxy's own answer.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceProxy;

/**
 * Decides whether the broadcast order view may show over a page, and shows it there when it may.
 */
public final class OrderViewGuard {

    private static final OrderViewGuard INSTANCE = new OrderViewGuard();

    private OrderViewGuard() {
    }

    public static OrderViewGuard getInstance() {
        return INSTANCE;
    }

    public boolean canShowOn(Activity activity) {
        return BroadOrderServiceProxy.getInstance().canShow(activity);
    }

    /** Hands the page's intent to the broadcast order view; nothing shows on a page that refuses it. */
    public boolean showOn(Activity activity) {
        // The proxy needs a FragmentActivity, so a plain Activity, or null, returns false before
        // the proxy is asked.
        if (!(activity instanceof FragmentActivity) || !canShowOn(activity)) {
            return false;
        }
        return BroadOrderServiceProxy.getInstance().handleIntent((FragmentActivity) activity, activity.getIntent());
    }
}
