// Stand-in for the IM SDK's engine and the IM server (neither is rebuilt). The engine runs for the
// signed-in driver between start(uid) and destroyIMEngine(), which its status listeners hear; a
// run or a test makes a message arrive with deliverMessage(...), which the engine, like the SDK,
// announces in-process with the RECEIVE_MESSAGE_TO_TTS_ACTION broadcast. A message a run or test
// leaves on the stand-in IM server with putOnServer(...) arrives when a push of the long connection
// reaches the engine (onPush).
package com.didi.beatles.im.access;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class IMEngine {

    private static IMEngine instance;

    private final Context context;
    private String uid;
    private final List<String> closedSessions = new ArrayList<>();
    private final List<String> openSessions = new ArrayList<>();
    private String shownChat;
    private final List<IMMessage> serverMessages = new ArrayList<>();

    private IMEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IMEngine getInstance(Context context) {
        if (instance == null) {
            instance = new IMEngine(context);
        }
        return instance;
    }

    /** Stand-in only: forgets the engine (between tests). */
    public static synchronized void reset() {
        instance = null;
    }

    /** Told the engine's connection state: 1 once it runs for a driver, 0 once it stops. */
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    private final List<StatusListener> statusListeners = new ArrayList<>();

    public synchronized void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    private void notifyStatus(int status) {
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatusChanged(status);
        }
    }

    /** Starts the engine for the signed-in user. */
    public synchronized void start(String uid) {
        this.uid = uid;
        notifyStatus(1);
    }

    public synchronized boolean isStarted() {
        return uid != null;
    }

    public synchronized String getUid() {
        return uid;
    }

    /** Stops the engine; messages no longer arrive. */
    public synchronized void destroyIMEngine() {
        uid = null;
        notifyStatus(0);
    }

    /** Opens the chat session of an order and returns its id ("productId_orderId"). */
    public synchronized String openSession(int productId, String orderId) {
        String id = productId + "_" + orderId;
        if (!openSessions.contains(id)) {
            openSessions.add(id);
        }
        return id;
    }

    /** The id of the order's open session, or null when none was opened. */
    public synchronized String getSessionId(int productId, String orderId) {
        String id = productId + "_" + orderId;
        return openSessions.contains(id) ? id : null;
    }

    /** Shows the chat screen of the session (the stand-in only remembers which one is shown). */
    public synchronized void openChat(Context from, String sessionId) {
        shownChat = sessionId;
    }

    /** Stand-in only: the session whose chat screen was last shown, or null. */
    public synchronized String getShownChat() {
        return shownChat;
    }

    /** Closes the chat of the product with the peer user. */
    public synchronized void closeSession(int productId, long peerUid) {
        closedSessions.add(productId + ":" + peerUid);
    }

    /** Stand-in only: the closed chats, as "productId:peerUid". */
    public synchronized List<String> getClosedSessions() {
        return new ArrayList<>(closedSessions);
    }

    /** Stand-in only: the server delivers a message; dropped while the engine is not started. */
    public void deliverMessage(IMMessage message) {
        if (!isStarted()) {
            return;
        }
        Intent intent = new Intent(IMEventDispatcher.RECEIVE_MESSAGE_TO_TTS_ACTION);
        intent.putExtra(IMEventDispatcher.IM_MESSAGE_EXTRA, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Stand-in only: the IM server holds a message for the driver until a push makes the engine fetch it. */
    public synchronized void putOnServer(IMMessage message) {
        serverMessages.add(message);
    }

    /**
     * A push of the long connection reached the engine: while it runs, it fetches the messages the
     * server holds and delivers them; a stopped engine leaves them on the server.
     */
    public void onPush(byte[] data) {
        List<IMMessage> fetched;
        synchronized (this) {
            if (!isStarted()) {
                return;
            }
            fetched = new ArrayList<>(serverMessages);
            serverMessages.clear();
        }
        for (IMMessage message : fetched) {
            deliverMessage(message);
        }
    }
}
