// Stand-in for the push SDK's client and its long-connection server (neither is rebuilt).
// Nothing arrives by itself: a run or a test brings the link up with connect(), delivers a message
// with deliver(type, bytes), and reads what the app sent with getSentRequests(). Like the SDK, the
// client also hands every message to the app's registered PushReceiveListener services and tells
// its registered PushConnectionListener services of the connection. Listeners get messages on the
// calling thread, as the SDK's dispatch thread would hand them on.
package com.didi.sdk.push;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushClient {

    private static PushClient client = new PushClient();

    private final Map<PushKey, List<PushReceiveListener>> messageListeners = new HashMap<>();
    private final List<PushReceiveListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<PushRequest> sent = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private int seq;

    private PushClient() {
    }

    public static PushClient getClient() {
        return client;
    }

    /** Stand-in only: a fresh client with no link, listeners or sent messages (between tests). */
    public static synchronized void reset() {
        client = new PushClient();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends the request up the link; returns its sequence number, or -1 while not connected. */
    public synchronized int sendRequest(PushRequest request) {
        if (!connected) {
            return -1;
        }
        sent.add(request);
        return ++seq;
    }

    public synchronized void registerMessageListener(PushKey key, PushReceiveListener listener) {
        List<PushReceiveListener> list = messageListeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messageListeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterMessageListener(PushKey key, PushReceiveListener listener) {
        List<PushReceiveListener> list = messageListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** A listener of every long-connection message, whatever its type. */
    public void registerReceiveListener(PushReceiveListener listener) {
        if (!receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void unregisterReceiveListener(PushReceiveListener listener) {
        receiveListeners.remove(listener);
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Stand-in only: the long connection comes up. */
    public void connect() {
        connected = true;
        for (PushConnectionListener l : connectionListeners) {
            l.onConnection(new PushConnResult(0));
        }
        for (PushConnectionListener l : ServiceLoader.load(PushConnectionListener.class)) {
            l.onConnection(new PushConnResult(0));
        }
    }

    /** Stand-in only: the long connection drops. */
    public void disconnect() {
        connected = false;
    }

    /** Stand-in only: the server pushes a message of the long-connection type with the bytes. */
    public void deliver(int msgType, byte[] data) {
        ByteArrayPushResponse response = new ByteArrayPushResponse(msgType, data, new byte[]{(byte) ++seq});
        List<PushReceiveListener> keyed;
        synchronized (this) {
            List<PushReceiveListener> list = messageListeners.get(PushKey.Creator.createPushMsgKey(msgType));
            keyed = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (PushReceiveListener l : keyed) {
            l.onReceive(response);
        }
        for (PushReceiveListener l : receiveListeners) {
            l.onReceive(response);
        }
        for (PushReceiveListener l : ServiceLoader.load(PushReceiveListener.class)) {
            l.onReceive(response);
        }
    }

    /** Stand-in only: what the app sent up the link, oldest first. */
    public List<PushRequest> getSentRequests() {
        return new ArrayList<>(sent);
    }
}
