/*
 * Opens AddressActivity for a destination pick against the local server that BackendStandIn
 * starts. It walks the page through recommendations, a typed search, a tip, the map entrance, the
 * city list and a return through a new intent. Waits go through MainLooperWait.await, and the
 * requests the page sent are read back from the server by path. List counts and child positions
 * are offset by one (1 + 3 entries when three rows show), which is why name() reads child 1 +
 * index.
 */
package com.sdk.address.address.view;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ManagerCallback;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** Picking a destination as a caller opens the page: recommendations, then a typed search, then a tap. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        SystemUtil.init(RuntimeEnvironment.getApplication());
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Used by every test: addressParam(2) yields the pick that comes back as result.type 2, with
     * productid fixed at 260.
     */
    static AddressParam endParam() {
        AddressParam param = AddressTestSupport.addressParam(2);
        param.productid = 260;
        return param;
    }

    @Test
    public void typedSearchShowsSuggestionsAndTheTappedOneIsReturned() {
        AddressActivity activity = AddressTestSupport.open(AddressActivity.class, endParam());
        ListView list = activity.findViewById(R.id.list_content);

        // The first recommend request must carry city_id 1, uid u1 and select_lat 39.9042, and the
        // first row must be Central Station.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
        BackendStandIn.Request rec = server.received("/poiservice/v1/recommend").get(0);
        assertEquals("1", rec.param("city_id"));
        assertEquals("u1", rec.param("uid"));
        assertEquals("39.9042", rec.param("select_lat"));
        assertEquals("Central Station", name(list, 0));

        // Typing "park" sends a textsearch with that query. The list drops to 1 + 1 entries, and
        // the single suggestion, Central Park, is tapped.
        AddressTestSupport.search(activity, "park");
        await(() -> !server.received("/poiservice/v1/textsearch").isEmpty()
                && list.getAdapter().getCount() == 1 + 1);
        assertEquals("park", server.received("/poiservice/v1/textsearch").get(0).param("query"));
        assertEquals("Central Park", name(list, 0));
        AddressTestSupport.tapRow(list, 0);

        // The tap finishes the page with RESULT_OK and returns an AddressResult under
        // ExtraAddressResult with type 2, poi p3 and search id sug-1-park.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressResult result = (AddressResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals(2, result.type);
        assertEquals("p3", result.address.base_info.poi_id);
        assertEquals("sug-1-park", result.address.base_info.searchId);
    }

    /** The server's tip above the suggestions shows with the row's own colours when its colour is empty. */
    @Test
    public void aTipWithoutAColourStillShows() {
        Map<String, Object> tips = new HashMap<>();
        tips.put("content", "Pick-ups at the north gate");
        // An empty content_color is the case under test: the tip text must still become shown
        // after a search.
        tips.put("content_color", "");
        server.state.driver.put("sug_tips", tips);
        AddressActivity activity = AddressTestSupport.open(AddressActivity.class, endParam());
        AddressTestSupport.search(activity, "park");
        TextView tip = activity.findViewById(R.id.sug_tips);
        await(() -> tip.isShown());
        assertEquals("Pick-ups at the north gate", tip.getText().toString());
    }

    /** Sent back to the search (code 11180) without an address, the page keeps its own and resumes. */
    @Test
    public void aReturnToTheSearchWithoutAnAddressKeepsThePagesOwn() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("ExtraAddressParam", endParam());
        // Opens normally, then pauses, delivers a new intent carrying only request code 11180 and
        // resumes. The suggestion list must still be shown afterwards.
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, open).setup()
                .pause().newIntent(new Intent().putExtra("poi_confirm_to_sug_request_code_extra", 11180)).resume().get();
        assertTrue(activity.findViewById(R.id.list_content).isShown());
    }

    static class MapChooser implements ManagerCallback {
        /**
         * Static and never cleared here, so it collects startMapSelect calls from any test. Only
         * the map-entrance test reads it, and it expects exactly one entry.
         */
        static final List<double[]> SELECTS = new ArrayList<>();

        @Override
        public void startMapSelect(Context context, double lat, double lng, String packageName) {
            SELECTS.add(new double[]{lat, lng});
        }

        @Override
        public void openMap(Context context, double lat, double lng, String packageName) {
        }
    }

    @Test
    public void theMapEntranceUnderTheRecommendationsOpensTheHostsMapAtTheUser() {
        AddressParam param = endParam();
        param.isDispalyDestinationMapEntrance = true;
        param.managerCallback = new MapChooser();
        AddressActivity activity = AddressTestSupport.open(AddressActivity.class, param);
        ListView list = activity.findViewById(R.id.list_content);
        // Waits for the single footer, then clicks the last child. The host callback must receive
        // latitude 39.9042 and longitude 116.4074.
        await(() -> list.getAdapter() != null && list.getFooterViewsCount() == 1);

        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(1, MapChooser.SELECTS.size());
        assertEquals(39.9042, MapChooser.SELECTS.get(0)[0], 1e-9);
        assertEquals(116.4074, MapChooser.SELECTS.get(0)[1], 1e-9);
    }

    @Test
    public void tappingTheCityOpensTheCityListAndThePickedCityIsSearchedIn() {
        AddressActivity activity = AddressTestSupport.open(AddressActivity.class, endParam());
        ListView list = activity.findViewById(R.id.list_content);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
        View cityLayout = activity.findViewById(R.id.layout_city_list);
        // The city layout starts hidden and appears after the city text is tapped. The wait then
        // covers the city list filling in.
        assertEquals(View.GONE, cityLayout.getVisibility());

        activity.findViewById(R.id.text_select_city).performClick();
        assertEquals(View.VISIBLE, cityLayout.getVisibility());
        await(() -> cityLayout.findViewById(R.id.search_city_list) != null
                && ((ListView) cityLayout.findViewById(R.id.search_city_list)).getAdapter() != null
                && ((ListView) cityLayout.findViewById(R.id.search_city_list)).getAdapter().getCount() > 0);
        ListView cities = cityLayout.findViewById(R.id.search_city_list);
        // Scans the adapter for the RpcCity named Shanghai; if several match, the last one wins.
        int shanghai = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            Object item = cities.getAdapter().getItem(i);
            if (item instanceof RpcCity && "Shanghai".equals(((RpcCity) item).name)) {
                shanghai = i;
            }
        }
        cities.performItemClick(null, shanghai, 0);
        // Idling lets the work posted by the click run before the city text is read. The later
        // textsearch must carry city_id 4.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shanghai", ((TextView) activity.findViewById(R.id.text_select_city)).getText().toString());
        AddressTestSupport.search(activity, "mall");
        await(() -> !server.received("/poiservice/v1/textsearch").isEmpty());
        assertEquals("4", server.received("/poiservice/v1/textsearch").get(0).param("city_id"));
    }

    private static String name(ListView list, int index) {
        // Child 0 is skipped, so index 0 means the first row after it.
        View row = list.getChildAt(1 + index);
        return ((TextView) row.findViewById(R.id.sug_name)).getText().toString();
    }
}
