package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class ServingCardTmpTest {
    @Test
    public void card() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        try {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("status", 1);
            order.put("from_address", "West Gate");
            server.state.orders.put("o-8", order);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            OrderServingActivity.start(home, "o-8", null);
            Intent started = shadowOf(home).getNextStartedActivity();
            OrderServingActivity page = Robolectric.buildActivity(OrderServingActivity.class, started).setup().get();
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && (page.findViewById(R.id.status_msg) == null
                    || ((TextView) page.findViewById(R.id.status_msg)).getText().length() == 0)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("Going to pick up the passenger", ((TextView) page.findViewById(R.id.trip_status)).getText().toString());
            assertEquals("West Gate", ((TextView) page.findViewById(R.id.to_address)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.to_address).getVisibility());
            assertEquals("Drive to the pick-up point", ((TextView) page.findViewById(R.id.status_msg)).getText().toString());
            page.finish();
        } finally {
            OrderCache.getInstance().removeOrder("o-8");
            server.stop();
        }
    }
}
