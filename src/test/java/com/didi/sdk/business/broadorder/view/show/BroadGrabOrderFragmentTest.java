/*
 * Checks the grab page end to end. An order put into BroadOrderManager's shared cache is shown
 * when BroadOrderServiceProviderImpl handles the activity's intent. Pressing the page's grab
 * button then strives the order on a BackendStandIn server and shows the result as a toast. The
 * cache is cleared after the test because it outlives the activity.
 */
package com.didi.sdk.business.broadorder.view.show;

import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadGrabOrderFragmentTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the order the test left in the JVM-wide cache goes with it
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    /** A page shows the cached broadcast order; Grab strives it on the server and shows the outcome. */
    @Test
    public void grabPageShowsCachedOrderAndGrabsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        // The server holds o1 as waiting (status 0), so the grab can win.
        server.state.orders.put("o1", waiting);
        BroadOrder order = new BroadOrder();
        order.mOid = "o1";
        order.mPushToken = "t1";
        order.mFrom = "North Gate";
        order.mTo = "Airport";
        order.mDuration = 15;
        BroadOrderManager.getInstance().getOrderCache().setOrder(order);

        // handleIntent must report the intent as handled. The fragment is committed through the
        // main looper, hence the idle before the lookup.
        assertTrue(new BroadOrderServiceProviderImpl().handleIntent(activity, activity.getIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("broadorder_grab");
        assertNotNull(page);
        // The From text is read as the first child of the order card, so a layout that reorders
        // the card breaks this lookup.
        TextView from = (TextView) ((android.view.ViewGroup) page.getView().findViewById(R.id.view_grab_order_card)).getChildAt(0);
        assertEquals("North Gate", from.getText().toString());

        page.getView().findViewById(R.id.btn_grab).performClick();
        // The grab request runs asynchronously, and a toast appearing marks that its reply was
        // handled.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server records push token t1 as the striver, so the request carried the cached
        // order's token.
        assertEquals("t1", server.state.orders.get("o1").get("striver"));
        assertEquals(1, server.received("dStriveOrder/index").size());
        // The toast shows the jiedan_success string, which means the grab won.
        assertEquals(activity.getString(R.string.jiedan_success), ShadowToast.getTextOfLatestToast());
    }
}
