/*
 * Checks that NavigationWrapper follows its map's vendor, and which delegate
 * NavigationDelegateFactory returns for each vendor when no map view is given.
 */
package com.didi.common.navigation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.didiadapter.DiDiNavigation;
import com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aVendorChangeReleasesTheOldNavigationAndBuildsOneForTheNewVendor() {
        Map map = new Map(context, MapVendor.DIDI);
        NavigationWrapper navigation = new NavigationWrapper(context, map);
        // A map with the DIDI vendor starts the wrapper with a DiDiNavigation delegate.
        DiDiNavigation first = (DiDiNavigation) navigation.delegate;

        // No Google adapter is installed, so the factory falls back to the empty navigation.
        map.setVendor(MapVendor.GOOGLE);

        // The vendor change destroys the old delegate, and a new one is built for the new vendor.
        assertTrue(first.isDestroyed());
        assertTrue(navigation.delegate instanceof EmptyNavigation);
        navigation.onDestroy();
    }

    @Test
    public void aVendorWithoutNavigationLeavesNone() {
        // AMAP gives no navigation at all (null), while GOOGLE falls back to EmptyNavigation.
        assertNull(NavigationDelegateFactory.createNavigationWithNoMapView(context, new Map(context, MapVendor.AMAP)));
        assertTrue(NavigationDelegateFactory.createNavigationWithNoMapView(context, new Map(context, MapVendor.GOOGLE))
                instanceof EmptyNavigation);
    }
}
