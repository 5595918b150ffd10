package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.sdk.delegate.NavigationDelegate;

/**
 * Navigations attached to one map under tags; each is rebuilt for the new vendor when the map
 * switches vendor.
 */
public class NavigationManager {

    final Map map;
    final java.util.Map<String, NavigationDelegate> navigations = new java.util.HashMap<>();

    public NavigationManager(Map map) {
        this.map = map;
    }

    /** Attaches a navigation under the tag, releasing the one attached under it before. */
    public NavigationDelegate attachNavigation(Context context, Map map, String tag) {
        NavigationDelegate old = navigations.remove(tag);
        if (old != null) {
            old.onDestroy();
        } else {
            map.addMapVendorListener(new TaggedVendorListener(this, tag));
        }
        NavigationDelegate navigation = NavigationDelegateFactory.createNavigation(context, map);
        navigations.put(tag, navigation);
        return navigation;
    }
}
