/*
 * Rebuilds the navigation delegate of one NavigationWrapper whenever its map reports a vendor
 * change, destroying the old delegate first.
 */
package com.didi.common.navigation;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;

/**
 * Listen to vendor changes on a Navigation thus rebuild delegate.
 */

class NavigationVendorListener implements Map.MapVendorListener {
	       final NavigationWrapper navigation;
	       NavigationVendorListener(NavigationWrapper navigationWrapper){
		       navigation = navigationWrapper;
	       }
	       
	       @Override
	       public void onMapVendorChanged(MapVendor mapVendor){
		       // A wrapper with no delegate yet stays without one; the replacement may itself be
		       // null if the factory fails.
		       if(navigation.delegate == null){
			       return;
		       }
		       navigation.delegate.onDestroy ();
		       navigation.delegate = NavigationDelegateFactory.createNavigation (navigation.map.getContext ().getApplicationContext (), navigation.map);
	       }
	       
}
