package com.didi.sdk.business.securityreport;

import static org.junit.Assert.assertEquals;

import com.didi.security.wireless.adapter.SecurityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportServiceImplTest {

    /** Once started, the order and charge events reach the security SDK under their own names. */
    @Test
    public void orderEventsAreReported() {
        SecurityApi.EVENTS.clear();
        SecurityReportServiceImpl service = new SecurityReportServiceImpl();
        service.init(RuntimeEnvironment.getApplication());
        service.recordGrabOrder("o1");
        service.recordRefuseOrder("o2");
        service.recordStartCharge("o1");

        assertEquals(Arrays.asList("event_grab_order|o1", "event_refuse_order|o2", "event_start_charge|o1"),
                SecurityApi.EVENTS);
    }
}
