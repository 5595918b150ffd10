/*
 * Checks that AppStateListener reopens the grab page for the broadcast order held in
 * BroadOrderManager's cache when the app comes to the foreground with no order served. The test
 * puts the order into the shared cache directly and fires the state change. It then drains the
 * main looper before looking for the fragment tagged broadorder_grab.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ForegroundStateService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.view.BaseRawActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateListenerTest {

    @After
    public void tearDown() {
        // The order cache lives in the BroadOrderManager singleton and outlives the test. It is
        // emptied afterwards so the next test cannot see this order.
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    /** Back in the foreground with no order served, the pulled order still waiting shows its grab page again. */
    @Test
    public void foregroundShowsPendingOrderAgain() {
        // A null serving status is the "no order served" condition that the reopen depends on.
        ServingManager.getInstance().setServingStatus(null);
        BaseRawActivity page = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        BroadOrder order = new BroadOrder();
        order.mOid = "f1";
        order.mPushToken = "t1";
        order.mDuration = 15;
        BroadOrderManager.getInstance().getOrderCache().setOrder(order);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("broadorder_grab"));

        new AppStateListener().onForegroundStateChanged(ForegroundStateService.STATE_FOREGROUND);
        // The page is added through the main looper, so the looper must be drained before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("grab page not shown", page.getSupportFragmentManager().findFragmentByTag("broadorder_grab"));
    }
}
