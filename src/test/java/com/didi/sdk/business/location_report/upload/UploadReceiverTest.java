/*
 * Sends the upload alarm's broadcast to UploadReceiver and checks what reaches UploadThread.PATH
 * on a BackendStandIn server. setUp starts LocationService and then delivers a fixed GPS fix at
 * 39.9, 116.4, so the uploaded latitude is known in advance. tearDown stops the server and logs
 * the driver back in, because the test signs out partway through.
 */
package com.didi.sdk.business.location_report.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LoginService;
import com.didi.unifylogin.api.LoginActionService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploadReceiverTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // the device's fix is the test's
        LocationService.getInstance().start();
        LocationSdkManager.deliverLocation(new DIDILocation(39.9, 116.4, 5f, "gps"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        LoginService.getInstance().login(RuntimeEnvironment.getApplication());
    }

    /** The upload alarm's broadcast sends the driver's position to the server; signed out, nothing is sent. */
    @Test
    public void alarmUploadsPosition() throws Exception {
        Intent alarm = new Intent("HH_ACTION_UPLOAD_BASIC_COLLECT_INFO").putExtra("force", true);
        new UploadReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);

        // The request can arrive after onReceive returns, so the test polls every 10 ms for up to
        // 10 seconds instead of asserting at once.
        long end = System.currentTimeMillis() + 10000;
        while (server.received(UploadThread.PATH).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, server.received(UploadThread.PATH).size());
        // The alarm's boolean force extra reaches the server as the string "1".
        assertEquals("1", server.received(UploadThread.PATH).get(0).param("force"));
        // The driver's latitude the server stored comes from the fix delivered in setUp.
        assertTrue(String.valueOf(server.state.driver.get("lat")).startsWith("39.9"));

        ServiceLoader.load(LoginActionService.class).get().loginOut(RuntimeEnvironment.getApplication());
        new UploadReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        // With no request expected there is nothing to wait for, so a fixed 300 ms pause gives any
        // stray upload time to arrive before the count is checked again.
        Thread.sleep(300);
        assertEquals(1, server.received(UploadThread.PATH).size());
    }
}
