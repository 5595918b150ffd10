/*
 * Stand-in for the navigation SDK's per-vendor navigation engine (not rebuilt here): what a
 * vendor adapter offers; the app's code only releases it.
 */
package com.didi.common.navigation.sdk.delegate;

public interface NavigationDelegate {
    void onDestroy();
}
