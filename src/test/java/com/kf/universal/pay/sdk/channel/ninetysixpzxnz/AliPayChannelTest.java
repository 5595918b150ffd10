/*
 * Exercises the Alipay channel wrapper. A pay with no scripted result ends as a cancel, and an
 * empty order string fails with the unknown code. AliPayResult turns resultStatus strings into
 * channel codes. The channel helper records every callback result together with the thread it ran
 * on. awaitResult polls while draining the main looper, so a result posted from another thread
 * still gets delivered.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliPayChannelTest {
    private final List<AliPayResult> results = new ArrayList<>();
    /**
     * Kept in step with results: entry i is the thread that delivered result i.
     */
    private final List<Thread> threads = new ArrayList<>();

    /**
     * A new channel per call, each reporting into the same two lists.
     */
    private AliPayChannel channel(Activity activity) {
        AliPayChannel channel = new AliPayChannel(activity);
        channel.setCallback(r -> {
            results.add(r);
            threads.add(Thread.currentThread());
        });
        return channel;
    }

    /**
     * Up to 200 rounds of 10 ms, about two seconds, each followed by running the main looper's
     * queue; it returns early once a result arrives and leaves results empty on timeout, so the
     * get(0) that follows fails.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void payLeftUnpaidReportsCancelOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No next result is scripted here, so the pay must end as a cancel with the message
        // checked below.
        channel(activity).pay(activity, "app_id=1&biz_content={}");
        awaitResult();
        assertEquals(AliPayResult.CODE_CANCEL, results.get(0).resultCode);
        assertEquals("user cancelled", results.get(0).errStr);
        // The callback must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertFalse(channel(activity).isAppInstalled());
    }

    @Test
    public void emptyOrderStringFailsWithoutCallingAlipay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A success result is scripted so that the failure can only come from the empty order
        // string, not from PayTask.
        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        channel(activity).pay(activity, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AliPayResult.CODE_UNKNOWN, results.get(0).resultCode);
        // setNextResult is a static call, so the scripted value is reset before it can reach later
        // tests.
        PayTask.setNextResult(null);
    }

    @Test
    public void resultStatusesMapToChannelCodes() {
        assertEquals(AliPayResult.CODE_SUCCESS, new AliPayResult("resultStatus={9000};memo={};result={ok}").resultCode);
        assertEquals(AliPayResult.CODE_FAIL, new AliPayResult("resultStatus={4000};memo={bad};result={}").resultCode);
        assertEquals(AliPayResult.CODE_FAIL, new AliPayResult("resultStatus={6002};memo={net};result={}").resultCode);
        assertEquals(AliPayResult.CODE_UNKNOWN, new AliPayResult("resultStatus={8000};memo={wait};result={}").resultCode);
        // With no memo field errStr stays null rather than becoming an empty string.
        assertNull(new AliPayResult("resultStatus={6001};result={}").errStr);
    }
}
