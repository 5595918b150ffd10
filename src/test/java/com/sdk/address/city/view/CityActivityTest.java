/*
 * Drives CityActivity end to end under Robolectric. A BackendStandIn server is started before each
 * test, and the activity is opened with a CityParam in its intent. The test waits for the city
 * list the server returns, narrows it by typing, and taps the one match. It then checks the three
 * ways the pick leaves the activity: the RESULT_OK result intent, one local broadcast, and an
 * event recorded by OmegaSDK. The broadcast receiver is registered before the activity is built so
 * that nothing sent during the pick is missed.
 */
package com.sdk.address.city.view;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.address.R;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** The city picker as a caller opens it: the list loads, the user searches and taps a city. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test and before any activity is built, handing SystemUtil the
        // Robolectric application.
        SystemUtil.init(RuntimeEnvironment.getApplication());
        // A new server for each test, paired with stop() in tearDown so none outlives its test;
        // the assertions read what it logged through received(path).
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchingAndTappingACityReturnsItAndBroadcastsIt() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = new ArrayList<>();
        // Registered on the application's LocalBroadcastManager, so only a broadcast sent through
        // that manager with exactly this action string is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("sdk_address_city_selected_action"));
        CityParam param = new CityParam();
        param.isShowAllCity = true;
        // Expected to reach the server: the city-list request must carry it as access_key_id "5".
        param.accessKeyId = 5;
        Intent intent = new Intent(app, CityActivity.class).putExtra(CityParam.extraKey, param);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up at once.
        ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class, intent).setup();
        CityActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.search_city_list);
        // Waits until the adapter is set and holds the three cities the server's list is expected
        // to give.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("5", server.received("/common/v1/citylist").get(0).param("access_key_id"));

        EditText search = activity.findViewById(R.id.edit_search_city);
        // "shang" is expected to narrow the three cities to one, which the checks after the tap
        // name as Shanghai with id 4.
        search.setText("shang");
        // Runs whatever the text change posted to the main looper, so the count below is read
        // after filtering.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the first visible row at position 0 with id 0, reaching the list's item listener
        // as a user tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Lets anything the click posted run before the activity's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RpcCity picked = ((CityResult) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CityResult.extraKey)).city;
        assertEquals("Shanghai", picked.name);
        assertEquals(4, picked.cityId);
        // Exactly one broadcast; a second would mean the pick was announced twice.
        assertEquals(1, broadcasts.size());
        assertEquals("Shanghai", ((RpcCity) broadcasts.get(0).getSerializableExtra("city")).name);
        boolean tracked = false;
        for (Event e : OmegaSDK.getEvents()) {
            // The |= keeps tracked true once any recorded event has this id, whatever events
            // follow.
            tracked |= "tone_p_x_adrs_citysuglst_ck".equals(e.getEventId());
        }
        assertTrue("the pick from the search list is tracked", tracked);
    }
}
