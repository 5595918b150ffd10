/*
 * Stand-in for the navigation SDK's adapter to its own map engine (not rebuilt here): it is made
 * for a map (or for a context alone) and released when done; it plans no route.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.sdk.delegate.NavigationDelegate;

public class DiDiNavigation implements NavigationDelegate {
    private boolean destroyed;

    public DiDiNavigation(Context context, Map map) {
    }

    public DiDiNavigation(Context context) {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
