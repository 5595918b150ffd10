/*
 * Checks that PaymentSettingViewModel.requestSignInfo asks /bankCardInfo only once tokenLiveData
 * holds a token. It sends that token with appid 130000 and posts the reply into bankCardInfo. The
 * first call, made before any token, must send nothing, which the count of exactly one request
 * proves.
 */
package com.didi.payment.sign.viewmodel;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // No token is set yet, so this call must not reach the server.
        model.requestSignInfo();
        // setValue is allowed here because Robolectric runs the test on the main thread.
        model.tokenLiveData.setValue("token-1");
        model.requestSignInfo();
        // The reply arrives asynchronously, so the test waits until bankCardInfo is set.
        waitFor(() -> model.bankCardInfo.getValue() != null);
        assertEquals("Demo Bank", model.bankCardInfo.getValue().bankName);
        assertEquals("**** 4321", model.bankCardInfo.getValue().cardNo);
        assertEquals(1, server.received("/bankCardInfo").size());
        BackendStandIn.Request request = server.received("/bankCardInfo").get(0);
        assertEquals("token-1", request.param("token"));
        assertEquals("130000", request.param("appid"));
    }
}
