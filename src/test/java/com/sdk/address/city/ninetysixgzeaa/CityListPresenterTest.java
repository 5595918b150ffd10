package com.sdk.address.city.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.city.data.CityListRepository;
import com.sdk.address.city.view.CityListView;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.BackendStandIn;
import standin.routes.MapRoutes;

/** The city list's data: the request, the version-keyed cache and when an error shows. */
@RunWith(RobolectricTestRunner.class)
public class CityListPresenterTest {
    private BackendStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SystemUtil.init(context);
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLoadFetchesCitiesShowsThemAndCachesThem() {
        FakeView view = new FakeView();
        // The last constructor argument, 27, is sent as access_key_id.
        new CityListPresenter(context, view, false, null, 27).loadCities(-1, true, false);
        view.awaitUpdate();

        BackendStandIn.Request sent = server.received("/common/v1/citylist").get(0);
        // With nothing cached, the request carries getcity_version 0.
        assertEquals("1", sent.param("if_version"));
        assertEquals("0", sent.param("getcity_version"));
        assertEquals("27", sent.param("access_key_id"));
        assertEquals(4, view.shown.size());
        assertEquals("B", view.shown.get(0).group);
        assertNull(view.error);
        // The reply's version is written to the cache.
        assertEquals(MapRoutes.CITY_VERSION, new CityListRepository(context).getCachedCities().version);
    }

    @Test
    public void cachedListShowsAtOnceAndAnUnchangedVersionKeepsIt() {
        FakeView first = new FakeView();
        // The first presenter fills the cache for the second one.
        new CityListPresenter(context, first, false, null, 0).loadCities(-1, true, false);
        first.awaitUpdate();

        FakeView view = new FakeView();
        new CityListPresenter(context, view, false, null, 0).loadCities(-1, false, true);
        // The cached list is shown before any reply arrives: three of the four cities, the ones
        // marked open.
        assertEquals("the cache shows before any reply, open cities only", 3, view.shown.size());
        // Waits for the second request, then lets its reply be handled.
        view.awaitRequests(server, 2);
        BackendStandIn.Request sent = server.received("/common/v1/citylist").get(1);
        // The cached version is sent back so the server can report the list unchanged.
        assertEquals(String.valueOf(MapRoutes.CITY_VERSION), sent.param("getcity_version"));
        // A key of 0 leaves access_key_id out.
        assertNull("no access key when none is given", sent.param("access_key_id"));
        assertNull(view.error);
        assertEquals(MapRoutes.CITY_VERSION, new CityListRepository(context).getCachedCities().version);
    }

    @Test
    public void failedFetchWithoutCacheShowsTheNetworkError() {
        // Nothing listens on port 1 of the loopback address, so the fetch fails.
        System.setProperty(BackendStandIn.SERVER_PROPERTY, "http://127.0.0.1:1");
        FakeView view = new FakeView();
        new CityListPresenter(context, view, false, null, 0).loadCities(-1, true, false);
        view.awaitError();
        assertEquals(context.getString(com.sdk.address.R.string.poi_one_address_error_net), view.error);
    }

    @Test
    public void tabsSplitHomeAndForeignCitiesAndSearchMatchesSpelling() {
        FakeView view = new FakeView();
        // The third argument turns on the tabs, as tabsVisible shows.
        CityListPresenter presenter = new CityListPresenter(context, view, true, null, 0);
        presenter.loadCities(-1, true, false);
        view.awaitUpdate();
        assertTrue(view.tabsVisible);
        // Tab 1 holds three cities and tab 2 holds one.
        assertEquals("tab 1 holds the mainland cities", 3, view.shown.size());
        presenter.selectTab(2);
        assertEquals(1, view.shown.size());
        // "shang" matches Shanghai by its spelling; "zzz" matches nothing and shows the no-result
        // view.
        presenter.search("shang");
        assertEquals(1, view.shown.size());
        assertEquals("Shanghai", view.shown.get(0).name);
        presenter.search("zzz");
        assertTrue(view.noSearch);
    }

    /**
     * Records only what the tests read: the last list shown, the error, tab visibility, the
     * no-result flag and the update count.
     */
    static class FakeView implements CityListView {
        ArrayList<RpcCity> shown = new ArrayList<>();
        String error;
        boolean tabsVisible;
        boolean noSearch;
        int updates;

        /**
         * Stops early on an error too, but fails unless a list was shown within 10 s.
         */
        void awaitUpdate() {
            long end = System.currentTimeMillis() + 10000;
            while (updates == 0 && error == null && System.currentTimeMillis() < end) {
                idle();
            }
            assertTrue("no cities shown", updates > 0);
        }

        void awaitError() {
            long end = System.currentTimeMillis() + 10000;
            while (error == null && System.currentTimeMillis() < end) {
                idle();
            }
            assertNotNull("no error shown", error);
        }

        /**
         * After the n-th request arrives, 20 more passes (at least 200 ms) let its reply be
         * handled; this wait never fails by itself.
         */
        void awaitRequests(BackendStandIn server, int n) {
            long end = System.currentTimeMillis() + 10000;
            while (server.received("/common/v1/citylist").size() < n && System.currentTimeMillis() < end) {
                idle();
            }
            for (int i = 0; i < 20; i++) {
                idle();
            }
        }

        /**
         * Runs queued main-thread work, then sleeps 10 ms for background threads.
         */
        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        @Override public void updateCurrentCityView(boolean showExtra, RpcCity rpcCity) { }
        @Override public void updateCurrentCityView(boolean isVisible) { }
        /**
         * Keeps the last list given, not a copy, and counts each update.
         */
        @Override public void updateView(ArrayList<RpcCity> cities, String keyword, boolean isShowAllCity) {
            shown = cities;
            updates++;
        }
        @Override public void showErrorView(String msg, boolean isEnableClick) { error = msg; }
        @Override public void showNoSearchView() { noSearch = true; }
        /**
         * Always reports attached, so the presenter always delivers its results.
         */
        @Override public boolean isFragmentDetached() { return false; }
        @Override public void filterView(String keyword) { }
        @Override public void updateCityTopTabViewVisible(boolean isVisible) { tabsVisible = isVisible; }
        @Override public void updateSelectedTabView(int type) { }
        @Override public void updateIndexControlViewVisible(boolean isVisible) { }
        @Override public void loadContentView(Bundle savedInstanceState) { }
        @Override public void showContentView() { }
        @Override public void showEmptyView() { }
        @Override public void showProgressDialog(boolean cancelable) { }
        @Override public void showProgressDialog(String message, boolean cancelable) { }
        @Override public void dismissProgressDialog() { }
        @Override public void showToastError(String message) { }
        @Override public String getString(int resId) { return RuntimeEnvironment.getApplication().getString(resId); }
    }
}
