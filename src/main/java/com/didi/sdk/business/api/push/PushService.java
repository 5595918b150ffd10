/*
 * Declares the push-channel contract that PushServiceProxy looks up through the SPI loader and
 * forwards every call to. It covers lifecycle calls such as init, start, pause, resume, stop,
 * release and destroy, and status queries. It also has add/remove pairs for connection events,
 * callbacks, listeners and broadcast receivers, and send methods that return a BigInteger. Command
 * holds the integer codes shared with implementations.
 */
package com.didi.sdk.business.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.BinaryMsg;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * The annotation marks this interface as a service type, and PushServiceProxy obtains its
 * implementation with ServiceLoader.load(PushService.class).
 */
@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface PushService {

    /**
     * Plain int constants fall into three groups: command codes, STATE_ codes 0 through 4, and
     * ERR_ codes from 2000 up. No value is repeated across the groups, so a code alone identifies
     * its constant.
     */
    interface Command {
        int CMD_HEARTBEAT    = 54;
        int CMD_ECHO         = 111;

        int CMD_PULL         = 13;
        int CMD_PUSH         = 202;

        int CMD_ACK          = 22;
        int CMD_ACK_READ     = 35;

        int CMD_SYNC         = 301;
        int CMD_RESET        = 303;

        int STATE_IDLE      = 0;
        int STATE_RUNNING   = 1;
        int STATE_STOPPED   = 2;
        int STATE_ERROR     = 3;
        int STATE_PAUSED    = 4;

        int ERR_GENERIC          = 2000;
        int ERR_INVALID_ARG      = 2001;
        int ERR_UNKNOWN          = 2002;

        int ERR_AUTH             = 2050;
        int ERR_TIMEOUT          = 2051;
        int ERR_AUTH_DENIED      = 2060;

        int ERR_SERVER_BUSY      = 2070;
        int ERR_RATE_LIMIT       = 2071;
        int ERR_QUOTA_EXCEEDED   = 2072;
        int ERR_THROTTLED        = 2073;
        int ERR_REJECTED         = 2074;

        int ERR_BAD_PAYLOAD      = 2075;
        int ERR_VERSION          = 2076;
        int ERR_DEVICE_OFFLINE   = 2089;
    }

    void init(Context context);
    void start();
    void stop();
    void setDebug(boolean b);
    void pause();

    boolean isConnected();


    void release();
    void setSilent(boolean isSilent);
    void destroy();
    boolean isRunning();
    void flush();
    void resume();

    void syncState();

    /**
     * Registration methods come in remove/add pairs that take the same listener type.
     */
    void removeDpushConnectionEvent(com.didi.sdk.dpush.DpushConnectionEvent event);
    void addDpushConnectionEvent(final com.didi.sdk.dpush.DpushConnectionEvent event);

    void removeConnectionEvent(ConnectionEvent event);
    void addConnectionEvent(final ConnectionEvent event);

    void removeCallback(Callback<?> callback);
    void addCallback(Callback<?> callback);

    void removeTpushConnectionEvent(com.didi.sdk.tpush.TpushConnectionEvent event);
    void addTpushConnectionEvent(com.didi.sdk.tpush.TpushConnectionEvent event);

    void removeListener(EventListener eventListener);
    void addListener(EventListener eventListener);

    void unregisterReceiver(BroadcastReceiver broadcastReceiver);
    void registerReceiver(BroadcastReceiver broadcastReceiver);

    /**
     * Each send method returns a BigInteger, and when called through PushServiceProxy the result
     * is null if no implementation is registered.
     */
    BigInteger sendTypedMessage(MsgType msgType, Message message);

    BigInteger sendMessage(int seq, Message message);

    BigInteger sendBinary(int seq, BinaryMsg message);

    BigInteger sendBytes(int seq, byte[] bytes);
    void clearPending();

    void reset();

    boolean isReady();

    void handleIntent(Intent intent);


    void onMessage(String msg);

    String getConfig(Context context, String name);
}
