/*
 * Verifies that PushConnStateNotification takes both the foreground notification text and a
 * link-state broadcast from PushClient's actual connection, not from the number passed to show.
 * setUp starts the test server, records whether PushClient was connected and registers a receiver
 * for the two link-state actions. tearDown undoes all three in reverse, so later tests find the
 * connection as it was before.
 */
package com.didi.sdk.foundation.push.didi.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushConnStateNotificationTest {

    /** The push link's foreground service as the push SDK would host it. */
    public static class LinkService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private BackendStandIn server;
    private boolean wasConnected;
    /**
     * Actions of received broadcasts in arrival order, so the test checks both which broadcasts
     * were sent and their sequence.
     */
    private final List<String> heard = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent.getAction());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        wasConnected = PushClient.getClient().isConnected();
        // Registered before any test step, so the broadcast from the first show() is captured.
        BroadcastHelper.registerReceiver(receiver, "action_link_state_online", "action_link_state_offline");
    }

    @After
    public void tearDown() {
        BroadcastHelper.unregisterReceiver(receiver);
        // Puts back the connection state found in setUp, so the client returned by getClient() is
        // left as this test found it.
        if (wasConnected) {
            PushClient.getClient().connect();
        } else {
            PushClient.getClient().disconnect();
        }
        server.stop();
    }

    /** The foreground notification and link broadcast follow the link itself: "connecting" while it is down, "connected" once up, whatever state is passed. */
    @Test
    public void notificationFollowsTheLink() {
        Service service = Robolectric.buildService(LinkService.class).create().get();
        PushConnStateNotification notification = new PushConnStateNotification();

        // show gets 1 here and -1 below, each time paired with a different link state; the
        // expected texts depend only on whether the link is up.
        PushClient.getClient().disconnect();
        notification.show(1, service);
        // Runs whatever show posted to the main thread before the notification and broadcasts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service.getString(R.string.sdkfound_push_connecting), text(shadowOf(service).getLastForegroundNotification()));
        assertEquals(List.of("action_link_state_offline"), heard);

        PushClient.getClient().connect();
        notification.show(-1, service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service.getString(R.string.sdkfound_push_connected), text(shadowOf(service).getLastForegroundNotification()));
        // heard keeps earlier entries, so the list grows to offline followed by online.
        assertEquals(List.of("action_link_state_offline", "action_link_state_online"), heard);
    }

    /**
     * Reads the notification's content text; String.valueOf turns a missing text into "null"
     * rather than throwing.
     */
    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
