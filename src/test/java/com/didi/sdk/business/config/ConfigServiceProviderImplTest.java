/*
 * Checks that ServerConfigHolder.update, reached through ConfigService, fetches config from a
 * BackendStandIn server and serves its values by key. The callback is awaited through a
 * CountDownLatch with a 10 s bound. onFailure does not count the latch down, so a failed fetch
 * shows up as a timeout.
 */
package com.didi.sdk.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.ServerConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceProviderImplTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** An update asks the server as an Android app and keeps each value of the reply for reading by key. */
    @Test
    public void updateFetchesAndKeepsServerConfig() throws Exception {
        // Puts a phone number into the server's driver data so the reply carries it back.
        server.state.driver.put("service_phone", "4001234567");
        CountDownLatch done = new CountDownLatch(1);
        ConfigService.getInstance().getServerConfig().update(new ServerConfigHolder.Callback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailure() {
            }
        });

        assertTrue("config not fetched", done.await(10, TimeUnit.SECONDS));
        // The request must send apptype 1, the value that marks the caller as the Android app.
        assertEquals("1", server.received("dGetBizConfig/index").get(0).param("apptype"));
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        assertEquals("4001234567", config.getCustomerServicePhone());
        // A value the test never set is read from the server's reply too, not only the phone
        // number.
        assertEquals("Account", config.getString("check_driver_status_item_1"));
    }
}
