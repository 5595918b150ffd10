/*
 * Exercises WayPointActivity under Robolectric against a BackendStandIn server that is started and
 * stopped around each test. param() builds an AddressParam whose way-point list holds only the
 * destination, so the screen opens with one address row. The first test adds a stop and types into
 * it. It waits for the text-search request and its results, picks a result, and checks that Done
 * returns the new stop ahead of the destination. The second test checks that the footer under the
 * recommendation list opens ReportPoiActivity with the same param.
 */
package com.sdk.address.waypoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.sdk.address.address.view.AddressTestSupport;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import standin.BackendStandIn;

/** Adding a stop before the destination: add a row, search for it, pick it, then done. */
@RunWith(RobolectricTestRunner.class)
public class WayPointActivityTest {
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
     * Builds the shared starting param: AddressTestSupport's param for 5 with a single way point.
     * That way point is the destination "Airport" with poi id "d1", in city 1 (Beijing), of
     * address type 2. Its base_info starts from the param's currentAddress and then gets its own
     * id and name. The result checks use that id to tell the destination from the added stop.
     */
    private static AddressParam param() {
        AddressParam param = AddressTestSupport.addressParam(5);
        RpcCity city = new RpcCity();
        city.cityId = 1;
        city.name = "Beijing";
        WayPointDataPair destination = new WayPointDataPair();
        destination.addressType = 2;
        destination.rpcCity = city;
        destination.rpcPoi = new RpcPoi();
        destination.rpcPoi.base_info = param.currentAddress.copy();
        destination.rpcPoi.base_info.poi_id = "d1";
        destination.rpcPoi.base_info.displayname = "Airport";
        param.wayPointDataPairList = new ArrayList<>();
        param.wayPointDataPairList.add(destination);
        return param;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAddedStopIsSearchedPickedAndReturnedBeforeTheDestination() {
        WayPointActivity activity = AddressTestSupport.open(WayPointActivity.class, param());
        ViewGroup rows = activity.findViewById(R.id.way_point_address_container);
        // Only the destination from param() is shown at first.
        assertEquals(1, rows.getChildCount());

        activity.findViewById(R.id.way_point_add_button).performClick();
        // The add button is expected to insert the new stop at index 0, above the destination, and
        // to give that new row focus.
        assertEquals(2, rows.getChildCount());
        TextView stop = rows.getChildAt(0).findViewById(R.id.way_point_item_address);
        assertTrue(stop.hasFocus());

        stop.setText("park");
        // Moves the main looper's clock 700 ms forward, so work the typing posted with a delay of
        // up to that runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ListView list = activity.findViewById(R.id.way_point_list_content);
        // Waits up to 10000 ms for the search request and for at least two list rows, since the
        // pick below clicks child 1.
        MainLooperWait.waitFor(() -> !server.received("/poiservice/v1/textsearch").isEmpty()
                && list.getAdapter().getCount() >= 1 + 1, 10000);
        // The request's query is the typed text, unchanged.
        assertEquals("park", server.received("/poiservice/v1/textsearch").get(0).param("query"));

        ((ViewGroup) list.getChildAt(1).findViewById(R.id.sweep_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked result's name is expected to be written back into the new stop's row.
        assertEquals("Central Park", stop.getText().toString());

        activity.findViewById(R.id.way_point_done_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<WayPointDataPair> result = (ArrayList<WayPointDataPair>) shadowOf(activity)
                .getResultIntent().getSerializableExtra(WayPointActivity.EXTRA_RESULT);
        // Two way points come back: first the stop from result p3 with address type 5, then the
        // destination "d1" from param(), still last.
        assertEquals(2, result.size());
        assertEquals(5, result.get(0).addressType);
        assertEquals("p3", result.get(0).rpcPoi.base_info.poi_id);
        assertEquals("d1", result.get(1).rpcPoi.base_info.poi_id);
    }

    @Test
    public void theReportFooterUnderTheResultsOpensThePoiReportWithTheParam() {
        WayPointActivity activity = AddressTestSupport.open(WayPointActivity.class, param());
        activity.findViewById(R.id.way_point_add_button).performClick();
        ListView list = activity.findViewById(R.id.way_point_list_content);
        // Adding a row with nothing typed is expected to send the recommend request and show one
        // footer under its results.
        MainLooperWait.waitFor(() -> !server.received("/poiservice/v1/recommend").isEmpty()
                && list.getFooterViewsCount() == 1, 10000);

        // Once a footer is added, ListView.getAdapter() returns a wrapper that places footers
        // after the items, so the last position yields the footer view itself.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Robolectric records the intent instead of starting the activity; this reads it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportPoiActivity.class.getName(), next.getComponent().getClassName());
        // The param travels on under "ExtraAddressParam", recognised by the user id "u1" that its
        // user-info callback gives.
        assertEquals("u1", ((AddressParam) next.getSerializableExtra("ExtraAddressParam")).getUserInfoCallback.getUserId());
    }
}
