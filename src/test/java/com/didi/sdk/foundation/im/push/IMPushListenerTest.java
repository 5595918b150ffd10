/*
 * Robolectric test that a long-connection push of type kMsgTypeAppPushMessageReq makes a started
 * IM engine fetch a message already waiting on its server. The fetched message is then announced
 * through a local broadcast for reading aloud. A receiver collects the contents, and idling the
 * main looper lets fetch and broadcast finish before counting. tearDown resets the engine so its
 * started state and server messages don't carry over.
 */
package com.didi.sdk.foundation.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMMessage;
import com.didi.sdk.foundation.protobuf.MsgType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMPushListenerTest {

    @After
    public void tearDown() {
        IMEngine.reset();
    }

    /** A push on the long connection makes the running engine fetch the waiting chat message, which is then announced for reading aloud. */
    @Test
    public void pushFetchesWaitingMessage() {
        Context context = RuntimeEnvironment.getApplication();
        IMEngine engine = IMEngine.getInstance(context);
        // Starting the engine as u1 and putting one message on its server gives the push something
        // to fetch.
        engine.start("u1");
        engine.putOnServer(new IMMessage("On my way", null));
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                IMMessage message = intent.getParcelableExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
                heard.add(message.getContent());
            }
        }, new IntentFilter(IMEventDispatcher.RECEIVE_MESSAGE_TO_TTS_ACTION));

        // A push with a one-byte payload is expected to produce exactly one announcement, carrying
        // the waiting message's text.
        new IMPushListener().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[]{1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals("On my way", heard.get(0));

        // The same push type with a null payload must fetch and announce nothing, so the count
        // stays at one.
        new IMPushListener().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.size() == 1);
    }
}
