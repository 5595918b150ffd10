/*
 * Starts the IM engine for the signed-in driver, and sends sign-in, order and chat-message
 * broadcasts to one receiver that init() registers. The receiver field also records that init()
 * has already run, so any later call returns at once. The engine is looked up through the app
 * context on every use rather than held in a field.
 */
package com.didi.sdk.foundation.im;

import android.content.Context;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.tools.BroadcastHelper;

/**
 * Joins the IM engine to the app: it runs while a driver is signed in, its new messages are read
 * aloud, and the chat with a passenger closes when their order ends.
 */
public final class ImHelper {

    private static final String TAG = "ImHelper -> ";
    /**
     * Only init() sets this, and nothing in this class clears it; once it is non-null, init() does
     * nothing more.
     */
    private static ImBroadcastReceiver receiver;

    private ImHelper() {
    }

    /** Starts listening for sign-in, order and message events; starts the engine if signed in. */
    public static synchronized void init() {
        if (receiver != null) {
            return;
        }
        receiver = new ImBroadcastReceiver();
        BroadcastHelper.registerReceiver(receiver,
                "didi.intent.action.login_success",
                "didi.intent.action.loginOut_success",
                "action_order_status_changed",
                IMEventDispatcher.RECEIVE_MESSAGE_TO_TTS_ACTION,
                "action_order_finish_success",
                "action_order_canceled_by_driver",
                "action_order_cancel_by_passenger");
        // A driver who is already signed in when init() runs gets no sign-in broadcast, so the
        // engine is started here directly.
        if (LoginService.getInstance().isLoggedIn()) {
            onLoginSuccess();
        }
    }

    static void onLoginSuccess() {
        String uid = LoginService.getInstance().getUid();
        ApiLogger.getInstance().info(TAG, "start IM for " + uid);
        engine().start(uid);
    }

    static void onOrderEnded(int productId, long passengerUid) {
        ApiLogger.getInstance().info(TAG, "close chat " + productId + ":" + passengerUid);
        engine().closeSession(productId, passengerUid);
    }

    private static IMEngine engine() {
        Context context = AppContextService.getInstance().getContext();
        return IMEngine.getInstance(context);
    }
}
