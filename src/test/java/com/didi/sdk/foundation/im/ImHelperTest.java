/*
 * Robolectric tests for how ImHelper follows sign-in changes and finished orders, each run against
 * a fresh BackendStandIn backend. setUp checks whether ImHelper's static receiver field was still
 * null before ImHelper.init, and tearDown unregisters and clears only a receiver that this test
 * created. tearDown also resets the IM engine, stops home polling, clears the serving status and
 * removes the test order, so later tests start clean. settle lets asynchronous work finish by
 * polling a condition while idling the main looper.
 */
package com.didi.sdk.foundation.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.PrivacyAgreementManager;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FinishOrderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** The chat follows the driver's sign-in and sign-out and closes when the passenger's order ends. */
@RunWith(RobolectricTestRunner.class)
public class ImHelperTest {
    /**
     * A new backend per test, started in setUp and stopped last in tearDown.
     */
    private BackendStandIn server;
    private Application app;
    /**
     * True when ImHelper had no receiver before this test's init, so the receiver now registered
     * is this test's to undo.
     */
    private boolean joinedHere;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Read before ImHelper.init so the check sees the field as it was before this test ran.
        joinedHere = receiver().get(null) == null;
        ImHelper.init();
    }

    @After
    public void tearDown() throws Exception {
        // the IM join is kept for the process: undo it when this test made it
        if (joinedHere) {
            BroadcastHelper.unregisterReceiver((BroadcastReceiver) receiver().get(null));
            receiver().set(null, null);
        }
        IMEngine.reset();
        // the running-order query the finish asked for ends, and the order it served goes
        com.peltelin.driver.home.main.HomePolling.stop();
        com.didi.sdk.business.api.serving.ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("o-im");
        server.stop();
    }

    /**
     * Looks up ImHelper's receiver field through reflection; get and set pass null as the
     * instance, which works because the field is static.
     */
    private static Field receiver() throws NoSuchFieldException {
        Field f = ImHelper.class.getDeclaredField("receiver");
        f.setAccessible(true);
        return f;
    }

    /**
     * Polls done for up to 5000 ms, idling the main looper and sleeping 20 ms between checks; on
     * timeout it returns quietly and leaves the assertion that follows to fail.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anExpiredSignInSignsOutAndBackInAndTheAppFollows() throws Exception {
        // The privacy agreement is set and the engine destroyed first, so both the reset agreement
        // and the restarted engine show the effect of handleLoginExpired.
        PrivacyAgreementManager.getInstance().setPrivacyAgreed(true);
        IMEngine engine = IMEngine.getInstance(app);
        engine.destroyIMEngine();

        LoginService.getInstance().handleLoginExpired();
        // One idle runs the sign-out and sign-in that the expiry leads to before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // signed out: the privacy agreement is to be agreed again
        assertFalse(app.getSharedPreferences("privacy_agreement", 0).getBoolean("agreed", true));
        // signed in again: the chat runs for the driver
        assertTrue(engine.isStarted());
        assertEquals(UnifyLoginApi.DRIVER_UID, engine.getUid());
    }

    @Test
    public void finishingAnOrderClosesThePassengersChat() throws Exception {
        // The backend and the cache both hold order o-im, with passenger 4321 and IM product 260,
        // so finishing it should close the session "260:4321", product then passenger.
        Map<String, Object> served = new LinkedHashMap<>();
        served.put("status", 4);
        server.state.orders.put("o-im", served);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-im";
        order.mStatus = 4;
        order.passenger_id = 4321L;
        order.mImProductId = 260;
        OrderCache.getInstance().saveOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // finishOrder's effect on the engine comes later, so settle waits until any session is
        // closed before the exact list is compared.
        new FinishOrderHelper(activity, order, null, null, null, null, 0).finishOrder();
        IMEngine engine = IMEngine.getInstance(app);
        settle(() -> !engine.getClosedSessions().isEmpty());

        assertEquals(List.of("260:4321"), engine.getClosedSessions());
    }
}
