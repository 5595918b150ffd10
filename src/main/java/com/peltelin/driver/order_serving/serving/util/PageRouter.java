/*
 * Both entry points end in navigateToFragment, which passes the page class and its Bundle to the
 * navigator only when the class is a Fragment.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Opens a page of the serving flow over the serving page through its navigator. */
public final class PageRouter {

    private PageRouter() {
    }

    /**
     * The parameter type already limits the target to Fragment subclasses when the code compiles.
     */
    public static void route(Class<? extends Fragment> target, Bundle params, PageNavigator navigator) {
        navigateToFragment(target, params, navigator);
    }

    /**
     * The unchecked cast runs only after isAssignableFrom has confirmed the class is a Fragment. A
     * null navigator, a null target or a non-Fragment class is dropped without any call.
     */
    @SuppressWarnings("unchecked")
    public static void navigateToFragment(Class<?> target, Bundle params, PageNavigator navigator) {
        if (navigator != null && target != null && Fragment.class.isAssignableFrom(target)) {
            navigator.navigateToFragment((Class<? extends Fragment>) target, params);
        }
    }
}
