package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.sdk.delegate.NavigationDelegate;

/**
 * Navigation on one map: its delegate comes from the map's vendor and is rebuilt when the map
 * switches vendor.
 */
public class NavigationWrapper {

    final Map map;
    NavigationDelegate delegate;
    private final NavigationVendorListener vendorListener;

    public NavigationWrapper(Context context, Map map) {
        this.map = map;
        delegate = NavigationDelegateFactory.createNavigation(context.getApplicationContext(), map);
        vendorListener = new NavigationVendorListener(this);
        map.addMapVendorListener(vendorListener);
    }

    public void onDestroy() {
        map.removeMapVendorListener(vendorListener);
        if (delegate != null) {
            delegate.onDestroy();
            delegate = null;
        }
    }
}
