package com.sdk.address.address.view;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn;
import standin.routes.MapRoutes;

/** The common-address screen: the saved home and company, setting one and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressActivityTest {
    private BackendStandIn server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SystemUtil.init(app);
        server = BackendStandIn.start();
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("name", "Home");
        home.put("type", 3);
        home.put("displayName", "Central Station");
        home.put("address", "1 Station Road");
        // The stored home is keyed by its type as a string, "3", in u1's common-address map.
        MapRoutes.commonOf(server.state, "u1").put("3", home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen with the same param as the address tests and waits until the stored home is
     * shown.
     */
    private CommonAddressActivity open() {
        CommonAddressActivity activity = AddressTestSupport.open(CommonAddressActivity.class, AddressActivityTest.endParam());
        await(() -> "Central Station".equals(text(activity, R.id.commonaddress_home)));
        return activity;
    }

    @Test
    public void settingTheCompanyGoesThroughTheAddressPageAndShowsIt() throws InterruptedException {
        CommonAddressActivity activity = open();
        // No company is stored, so the item shows its set-company placeholder.
        assertEquals(app.getString(R.string.poi_one_address_set_company_left), text(activity, R.id.commonaddress_company));

        activity.findViewById(R.id.commonaddress_company).findViewById(R.id.layout_item).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The company flow uses request code 102 and asks the address page for type 4.
        assertEquals(102, started.requestCode);
        AddressParam param = (AddressParam) started.intent.getSerializableExtra("ExtraAddressParam");
        assertEquals(4, param.addressType);

        // Builds the address page from the intent the screen started, as the system would.
        AddressActivity page = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        ListView list = page.findViewById(R.id.list_content);
        // Waits for the leading row plus three recommendations.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
        // The page drops a tap that comes within a second of the last one (LocationUtil.shouldRefresh,
        // whose time the whole run shares), and an earlier test may just have tapped a place.
        Thread.sleep(1000);
        ((ViewGroup) list.getChildAt(1).findViewById(R.id.sweep_view)).getChildAt(0).performClick();
        await(page::isFinishing);
        BackendStandIn.Request add = server.received("/poiservice/v1/commonaddress/add").get(0);
        // Tapping a place saves it at once as the type 4 common address for u1.
        assertEquals("4", add.param("type"));
        assertEquals("u1", add.param("uid"));

        // Hands the page's result back to the screen's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The first recommended place is also named Central Station, so the company shows that
        // name.
        await(() -> "Central Station".equals(text(activity, R.id.commonaddress_company)));
        // The success toast uses a custom view; its text is read from txtViewContent.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtViewContent);
        assertEquals(app.getString(R.string.poi_one_address_edit_common_address_success), toast.getText().toString());
    }

    @Test
    public void deletingHomeRemovesItOnTheServerAndOnScreen() {
        CommonAddressActivity activity = open();
        activity.findViewById(R.id.commonaddress_home).findViewById(R.id.button_delete).performClick();
        // The home item falls back to its set-home placeholder once the delete reply arrives.
        await(() -> app.getString(R.string.poi_one_address_set_home_left).equals(text(activity, R.id.commonaddress_home)));

        BackendStandIn.Request delete = server.received("/poiservice/v1/commonaddress/delete").get(0);
        // The delete names the entry by its stored name, not its type.
        assertEquals("Home", delete.param("name"));
        assertEquals("u1", delete.param("uid"));
        assertTrue(MapRoutes.commonOf(server.state, "u1").isEmpty());
    }

    /**
     * Reads an item's text_content and fails fast if the item has none.
     */
    private static String text(Activity activity, int itemId) {
        TextView content = activity.findViewById(itemId).findViewById(R.id.text_content);
        assertNotNull(content);
        return String.valueOf(content.getText());
    }
}
