package com.didi.common.navigation;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;

/**
 * Listen to vendor changes on one Map thus rebuild delegate and tied to the Map.
 */

 class TaggedVendorListener implements Map.MapVendorListener {
	           final NavigationManager manager;
	           final String tag;
	           TaggedVendorListener(NavigationManager manager, String tag){
		           this.manager = manager;
		           this.tag = tag;
	           }
	           
	           @Override
	           public void onMapVendorChanged(MapVendor mapVendor){
		           // Each vendor change calls attachNavigation again with the same tag, so that
		           // call must cope with a navigation already attached under the tag.
		           manager.attachNavigation (manager.map.getContext (), manager.map, tag);
	           }
	           
}
