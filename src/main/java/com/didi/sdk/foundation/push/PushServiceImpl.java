/*
 * Backs the app's PushService with the push client singleton. Incoming messages arrive through one
 * listener that start registers and stop or pause removes; dispatch decodes each payload as UTF-8
 * and passes it to every ConnectionEvent of the matching type. Outgoing messages are serialized to
 * bytes and sent as a typed request whose sequence number is returned. A volatile state drives the
 * lifecycle: start and stop always apply, pause applies only from running, and resume only from
 * paused.
 */
package com.didi.sdk.foundation.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.didi.sdk.business.api.push.Callback;
import com.didi.sdk.business.api.push.EventListener;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.dpush.DpushConnectionEvent;
import com.didi.sdk.foundation.protobuf.BinaryMsg;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.tpush.TpushConnectionEvent;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.squareup.wire.Message;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push service over the push client's long connection: it runs while started, sends up the
 * link, and hands each message that comes down to the ConnectionEvent handlers of its type (those
 * the service table registers and those added later).
 */
@ServiceProvider(PushService.class)
public class PushServiceImpl implements PushService {

    private static final String TAG = "PushService";

    /**
     * Copy-on-write, so dispatch and handleIntent can iterate on another thread while handlers are
     * added or removed. Each loop sees the list as it stood when the loop began.
     */
    private final List<ConnectionEvent> connectionEvents = new CopyOnWriteArrayList<>();
    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();
    /**
     * A single listener object is kept, so unregister removes exactly what start registered; a
     * fresh this::dispatch would be a different object.
     */
    private final PushReceiveListener receiver = this::dispatch;
    private volatile Context context;
    /**
     * Only start, stop and pause write it. It is volatile so that isRunning and isReady see the
     * latest value from any thread.
     */
    private volatile int state = Command.STATE_IDLE;

    /**
     * Registry handlers are loaded once, here. Destroy clears them along with added ones, and
     * nothing loads them again.
     */
    public PushServiceImpl() {
        for (ConnectionEvent event : ServiceLoader.load(ConnectionEvent.class)) {
            connectionEvents.add(event);
        }
    }

    private void dispatch(PushResponse response) {
        // A message without data reaches handlers as null, not as empty text.
        String msg = response.getData() == null ? null : new String(response.getData(), StandardCharsets.UTF_8);
        for (ConnectionEvent event : connectionEvents) {
            if (event.getMsgType() == response.getType()) {
                // Every matching handler is called in list order, so one message can reach several
                // handlers. A handler that throws is logged and the rest still run.
                try {
                    event.handlePushMsg(msg);
                } catch (Exception e) {
                    PushLog.log(TAG, "handlePushMsg " + response.getType() + " failed: " + e);
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        // Only the application context is kept, so no activity is held. Until init runs, isReady
        // stays false.
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        PushClient.getClient().registerReceiveListener(receiver);
        state = Command.STATE_RUNNING;
    }

    @Override
    public void stop() {
        PushClient.getClient().unregisterReceiveListener(receiver);
        state = Command.STATE_STOPPED;
    }

    /** The push client has no log level to set. */
    @Override
    public void setDebug(boolean b) {
    }

    @Override
    public void pause() {
        // Pausing when idle, stopped or already paused changes nothing, so resume cannot later
        // start a service that was never running.
        if (state == Command.STATE_RUNNING) {
            PushClient.getClient().unregisterReceiveListener(receiver);
            state = Command.STATE_PAUSED;
        }
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    @Override
    public void release() {
        stop();
    }

    /** The push client makes no sound to silence. */
    @Override
    public void setSilent(boolean isSilent) {
    }

    @Override
    public void destroy() {
        // Unregisters first, then drops all handlers and receivers. A later start delivers
        // messages to no one until handlers are added again.
        stop();
        connectionEvents.clear();
        receivers.clear();
    }

    @Override
    public boolean isRunning() {
        return state == Command.STATE_RUNNING;
    }

    /** Nothing is held back: the client sends each message at once or refuses it. */
    @Override
    public void flush() {
    }

    @Override
    public void resume() {
        if (state == Command.STATE_PAUSED) {
            start();
        }
    }

    @Override
    public void syncState() {
        PushLog.log(TAG, "state " + state + ", connected " + isConnected());
    }

    // The Dpush/Tpush events, callbacks and event listeners declare no member any caller names, so
    // the service has nothing to hand them and keeps none.

    @Override
    public void removeDpushConnectionEvent(DpushConnectionEvent event) {
    }

    @Override
    public void addDpushConnectionEvent(DpushConnectionEvent event) {
    }

    @Override
    public void removeConnectionEvent(ConnectionEvent event) {
        connectionEvents.remove(event);
    }

    @Override
    public void addConnectionEvent(ConnectionEvent event) {
        connectionEvents.add(event);
    }

    @Override
    public void removeCallback(Callback<?> callback) {
    }

    @Override
    public void addCallback(Callback<?> callback) {
    }

    @Override
    public void removeTpushConnectionEvent(TpushConnectionEvent event) {
    }

    @Override
    public void addTpushConnectionEvent(TpushConnectionEvent event) {
    }

    @Override
    public void removeListener(EventListener eventListener) {
    }

    @Override
    public void addListener(EventListener eventListener) {
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        receivers.remove(broadcastReceiver);
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver) {
        receivers.add(broadcastReceiver);
    }

    @Override
    public BigInteger sendTypedMessage(MsgType msgType, Message message) {
        // All send methods serialize the message and funnel into sendBytes.
        return sendBytes(msgType.getValue(), message.toByteArray());
    }

    @Override
    public BigInteger sendMessage(int msgType, Message message) {
        return sendBytes(msgType, message.toByteArray());
    }

    @Override
    public BigInteger sendBinary(int msgType, BinaryMsg message) {
        return sendBytes(msgType, message.toByteArray());
    }

    /** The first argument is the link's message type (callers pass a MsgType value). */
    @Override
    public BigInteger sendBytes(int msgType, byte[] bytes) {
        // The returned sequence number is wrapped for the caller, and a negative one becomes null:
        // 7 returns BigInteger 7, but -1 returns null.
        int seq = PushClient.getClient().sendRequest(new PushRequest.Builder().msgType(msgType).data(bytes).build());
        return seq < 0 ? null : BigInteger.valueOf(seq);
    }

    /** Nothing is pending, as flush says. */
    @Override
    public void clearPending() {
    }

    /** The connection starts over, as when its server changes. */
    @Override
    public void reset() {
        // Stop then start, so the state ends running even from paused, stopped or idle.
        stop();
        start();
    }

    @Override
    public boolean isReady() {
        // Ready needs init done, the service started and not paused or stopped, and the client
        // connected.
        return context != null && isRunning() && isConnected();
    }

    /** Hands the intent to the receivers registered with the service. */
    @Override
    public void handleIntent(Intent intent) {
        // Receivers run synchronously on the caller's thread, in registration order.
        for (BroadcastReceiver r : receivers) {
            r.onReceive(context, intent);
        }
    }

    @Override
    public void onMessage(String msg) {
        PushLog.log(TAG, "onMessage " + msg);
    }

    /** The service keeps no named settings of its own. */
    @Override
    public String getConfig(Context context, String name) {
        return null;
    }
}
