/*
 * Checks that MsgBoxPageLoader fetches one page of one tab from the BackendStandIn server, which
 * setUp fills with five messages and tearDown stops. The loader answers through a NetCallback, so
 * the test waits on a latch while it idles Robolectric's main looper, then reads the returned
 * PagerInfo.
 */
package com.peltelin.driver.msg.msgbox.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/** The message box asks the server for one page of one tab's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class MsgBoxPageLoaderTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // Odd i gets msg_type 1 and even i gets 2, so the five messages split into m1, m3, m5 and
        // m2, m4. The page assertions depend on that split and on the order the messages are added
        // in.
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg_id", "m" + i);
            m.put("msg_type", i % 2 == 0 ? 2 : 1);
            m.put("title", "message " + i);
            server.state.messages.add(m);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheAskedPageOfTheTab() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<PagerInfo> page = new AtomicReference<>();
        // Both callbacks count the latch down, so a failed request ends the wait at once and fails
        // on assertNotNull rather than stalling for five seconds.
        new MsgBoxPageLoader().loadPage(DriverApplication.getApplication(), 1, 2, 2, new NetCallback<PagerInfo>() {
            @Override
            public void onSuccess(String url, PagerInfo response) {
                page.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(String url, BaseNetResponse response) {
                done.countDown();
            }
        });
        // Robolectric runs main-looper work only when the looper is idled, so the loop alternates
        // 20 ms latch waits with idle() until the callback fires or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(page.get());
        // tab 1 holds m1, m3, m5: the second page of two is m5 alone
        assertEquals(1, page.get().data.mList.size());
        assertEquals("message 5", page.get().data.mList.get(0).mDisplayTitle.toString());
        // The page holds only one message but still reports two tab entries.
        assertEquals(2, page.get().data.mTabDatas.size());
    }
}
