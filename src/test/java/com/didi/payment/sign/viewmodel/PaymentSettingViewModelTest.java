package com.didi.payment.sign.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.BackendStandIn;
import standin.routes.SignRoutes;

@RunWith(RobolectricTestRunner.class)
public class PaymentSettingViewModelTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBankCardIsAskedWithTheTokenAndNotAskedWithoutOne() throws Exception {
        SignRoutes.setBankCard(server, "Demo Bank", "**** 4321");
        PaymentSettingViewModel model = new PaymentSettingViewModel(RuntimeEnvironment.getApplication());

        model.requestSignInfo();
        model.tokenLiveData.setValue("token-1");
        model.requestSignInfo();
        for (int i = 0; i < 300 && model.bankCardInfo.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("Demo Bank", model.bankCardInfo.getValue().bankName);
        assertEquals("**** 4321", model.bankCardInfo.getValue().cardNo);
        assertEquals(1, server.received("/bankCardInfo").size());
        BackendStandIn.Request request = server.received("/bankCardInfo").get(0);
        assertEquals("token-1", request.param("token"));
        assertEquals("130000", request.param("appid"));
    }
}
