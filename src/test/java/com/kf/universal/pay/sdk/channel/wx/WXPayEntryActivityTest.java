/*
 * Checks that a WeChat pay return sent to WXPayEntryActivity reaches the callback registered
 * through WXPayApiImpl, and that the activity finishes in every case. payReturn builds the return
 * intent: a PayResp written into a bundle, plus the message extras the SDK reads. The checksum
 * extra comes from a call on the same content, version and package. WXPayManager holds the pay
 * state shared by the API and the activity, so tearDown releases it to keep one test's state out
 * of the next.
 */
package com.kf.universal.pay.sdk.channel.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final List<WXPayResult> results = new ArrayList<>();

    @After
    public void tearDown() {
        WXPayManager.release();
    }

    /** The intent the WeChat app sends back to <package>.wxapi.WXPayEntryActivity after a pay. */
    private static Intent payReturn(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle extras = new Bundle();
        // PayResp writes its own fields into the bundle first; the message extras are added on top
        // of them.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000d00;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The same three values passed here are the ones put into the extras above.
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        extras.putInt("_wxapi_command_type", 5);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
    }

    @Test
    public void weChatReturnAfterPayReachesTheChannelCallbackAndCloses() {
        WXPayApiImpl api = new WXPayApiImpl(RuntimeEnvironment.getApplication());
        api.setCallback(results::add);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", "wx-app-1");
        params.put("prepayid", "prepay-9");
        // pay leaves the app id in the shared WXPayManager, which is checked next.
        api.pay(params);
        assertEquals("wx-app-1", WXPayManager.getInstance().getAppId());

        // Only create is run, so delivering the result and finishing both have to happen while the
        // intent is handled in create.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                payReturn(WXPayResult.ERR_USER_CANCEL, "prepay-9")).create().get();

        // Exactly one result, carrying the cancel code that was put into the PayResp.
        assertEquals(1, results.size());
        assertEquals(WXPayResult.ERR_USER_CANCEL, results.get(0).errCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnWithNoPayWaitingStillCloses() {
        // No pay was started and no callback was set in this test; the activity must still finish
        // rather than stay open.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                payReturn(WXPayResult.ERR_OK, "prepay-1")).create().get();
        assertTrue(results.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
