/*
 * Exposes one process-wide PushService that hands each call to an implementation found through the
 * foundation SPI ServiceLoader. The holder class creates the single instance on the first
 * getInstance call, and construction looks up the implementation once, into a final field. Every
 * method reads that field and, when it is null, does nothing, returns false for the boolean
 * queries, or returns null for the send methods and getConfig. Callers can therefore use the proxy
 * with no registered implementation, but they must handle null results.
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
 * Forwards every call to the registered {@link PushService} implementation;
 * calls do nothing (or return false / null) when none is registered.
 */
public final class PushServiceProxy implements PushService {

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and thread-safely, on the first getInstance call.
     */
    private static final class InstanceHolder {

        static final PushServiceProxy INSTANCE = new PushServiceProxy();

    }

    /**
     * Returns the same instance on every call, and the first call triggers the service lookup in
     * the delegate field initializer.
     */
    public static final PushServiceProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Resolved once during construction. Because the field is final, a null result from the lookup
     * leaves every method in no-op mode for the life of the instance, and an implementation that
     * becomes available later is never picked up.
     */
    private final PushService delegate = com.didichuxing.foundation.spi.ServiceLoader.load(PushService.class).get();

    /**
     * Private, so getInstance is the only way to obtain the proxy and the holder keeps the single
     * copy.
     */
    private PushServiceProxy() {
    }

    @Override
    public void init(Context context) {
        // Each forwarding method uses this pattern, so a missing implementation turns the call
        // into a silent no-op instead of a NullPointerException. Skipping init here means later
        // calls also reach nothing.
        PushService service = this.delegate;
        if (service != null) {
            service.init(context);
        }
    }

    @Override
    public void start() {
        PushService service = this.delegate;
        if (service != null) {
            service.start();
        }
    }

    @Override
    public void stop() {
        PushService service = this.delegate;
        if (service != null) {
            service.stop();
        }
    }

    @Override
    public void setDebug(boolean b) {
        PushService service = this.delegate;
        if (service != null) {
            service.setDebug(b);
        }
    }

    @Override
    public void pause() {
        PushService service = this.delegate;
        if (service != null) {
            service.pause();
        }
    }

    @Override
    public boolean isConnected() {
        PushService service = this.delegate;
        // Short-circuits to false when no implementation exists, so a false result can mean either
        // disconnected or no implementation at all.
        return service != null && service.isConnected();
    }

    @Override
    public void release() {
        PushService service = this.delegate;
        if (service != null) {
            service.release();
        }
    }

    @Override
    public void setSilent(boolean silent) {
        PushService service = this.delegate;
        if (service != null) {
            service.setSilent(silent);
        }
    }

    @Override
    public void destroy() {
        PushService service = this.delegate;
        if (service != null) {
            service.destroy();
        }
    }

    @Override
    public boolean isRunning() {
        PushService service = this.delegate;
        // Returns false when no implementation exists, the same as a stopped service, so callers
        // cannot tell the two apart from this value.
        return service != null && service.isRunning();
    }

    @Override
    public void flush() {
        PushService service = this.delegate;
        if (service != null) {
            service.flush();
        }
    }

    @Override
    public void resume() {
        PushService service = this.delegate;
        if (service != null) {
            service.resume();
        }
    }

    @Override
    public void syncState() {
        PushService service = this.delegate;
        if (service != null) {
            service.syncState();
        }
    }

    @Override
    public void removeDpushConnectionEvent(com.didi.sdk.dpush.DpushConnectionEvent dpushConnectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.removeDpushConnectionEvent(dpushConnectionEvent);
        }
    }

    @Override
    public void addDpushConnectionEvent(com.didi.sdk.dpush.DpushConnectionEvent dpushConnectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.addDpushConnectionEvent(dpushConnectionEvent);
        }
    }

    @Override
    public void removeConnectionEvent(ConnectionEvent connectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.removeConnectionEvent(connectionEvent);
        }
    }

    @Override
    public void addConnectionEvent(ConnectionEvent connectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.addConnectionEvent(connectionEvent);
        }
    }

    @Override
    public void removeCallback(Callback<?> callback) {
        PushService service = this.delegate;
        if (service != null) {
            service.removeCallback(callback);
        }
    }

    @Override
    public void addCallback(Callback<?> callback) {
        PushService service = this.delegate;
        if (service != null) {
            service.addCallback(callback);
        }
    }

    @Override
    public void removeTpushConnectionEvent(com.didi.sdk.tpush.TpushConnectionEvent tpushConnectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.removeTpushConnectionEvent(tpushConnectionEvent);
        }
    }

    @Override
    public void addTpushConnectionEvent(com.didi.sdk.tpush.TpushConnectionEvent tpushConnectionEvent) {
        PushService service = this.delegate;
        if (service != null) {
            service.addTpushConnectionEvent(tpushConnectionEvent);
        }
    }

    @Override
    public void removeListener(EventListener eventListener) {
        PushService service = this.delegate;
        if (service != null) {
            service.removeListener(eventListener);
        }
    }

    @Override
    public void addListener(EventListener eventListener) {
        PushService service = this.delegate;
        if (service != null) {
            service.addListener(eventListener);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        PushService service = this.delegate;
        if (service != null) {
            service.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver) {
        PushService service = this.delegate;
        if (service != null) {
            service.registerReceiver(broadcastReceiver);
        }
    }

    @Override
    public BigInteger sendTypedMessage(MsgType msgType, Message message) {
        PushService service = this.delegate;
        // Null means no implementation was found; otherwise the implementation's own return value
        // is passed back unchanged, including any null it returns itself.
        return service != null ? service.sendTypedMessage(msgType, message) : null;
    }

    @Override
    public BigInteger sendMessage(int seq, Message message) {
        PushService service = this.delegate;
        // Forwards seq and message as given; the proxy adds no sequencing and returns null without
        // an implementation.
        return service != null ? service.sendMessage(seq, message) : null;
    }

    @Override
    public BigInteger sendBinary(int seq, BinaryMsg msg) {
        PushService service = this.delegate;
        // Forwards seq and msg as given, returning null when no implementation exists.
        return service != null ? service.sendBinary(seq, msg) : null;
    }

    @Override
    public BigInteger sendBytes(int seq, byte[] bytes) {
        PushService service = this.delegate;
        // Forwards the array reference as given, returning null when no implementation exists.
        return service != null ? service.sendBytes(seq, bytes) : null;
    }

    @Override
    public void clearPending() {
        PushService service = this.delegate;
        if (service != null) {
            service.clearPending();
        }
    }

    @Override
    public void reset() {
        PushService service = this.delegate;
        if (service != null) {
            service.reset();
        }
    }

    @Override
    public boolean isReady() {
        PushService service = this.delegate;
        // Returns false when no implementation exists, the same result as a service that is
        // present but not ready.
        return service != null && service.isReady();
    }

    @Override
    public void handleIntent(Intent intent) {
        PushService service = this.delegate;
        if (service != null) {
            service.handleIntent(intent);
        }
    }

    @Override
    public void onMessage(String str) {
        PushService service = this.delegate;
        if (service != null) {
            service.onMessage(str);
        }
    }

    @Override
    public String getConfig(Context context, String str) {
        PushService service = this.delegate;
        // Both arguments are passed straight through, and a null result means either no
        // implementation or no value from the implementation.
        return service != null ? service.getConfig(context, str) : null;
    }

}
