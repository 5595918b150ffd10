/*
 * Stand-in for the navigation SDK's do-nothing adapter (not rebuilt here), used where no vendor
 * navigation can run.
 */
package com.didi.common.navigation.adapter.emptyadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.sdk.delegate.NavigationDelegate;

public class EmptyNavigation implements NavigationDelegate {

    public EmptyNavigation(Context context, Map map) {
    }

    @Override
    public void onDestroy() {
    }
}
