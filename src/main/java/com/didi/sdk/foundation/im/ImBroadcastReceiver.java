/*
 * Keeps the IM side in step with the app. Sign-in is handed to ImHelper and sign-out destroys the
 * IM engine. An order-status broadcast may push the serving status again, an incoming chat message
 * is read aloud, and the three order-ending actions report the product and passenger to ImHelper.
 */
package com.didi.sdk.foundation.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.api.entity.IMTransBody;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMMessage;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Routes app broadcasts by action string; a null intent or null action is ignored, and unknown
 * actions fall through to the default case and do nothing.
 */
final class ImBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // A String switch compares with equals, so actions match exactly, case included.
        if (action != null) {
            switch (action) {
                case "didi.intent.action.login_success":
                    // Sign-in is passed to ImHelper without reading any extras.
                    ImHelper.onLoginSuccess();
                    return;
                case "didi.intent.action.loginOut_success":
                    // Destroys the engine instance bound to the app Context, the same one
                    // IMServiceProviderImpl fetches.
                    IMEngine.getInstance(AppContextService.getInstance().getContext()).destroyIMEngine();
                    return;
                case "action_order_status_changed":
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // A missing bundle or an empty "o_state" ends the case with nothing done.
                        String status = bundle.getString("o_state");
                        if (!TextUtil.isEmpty(status)) {
                            // For example, broadcast "5" with session status 4 sets the status
                            // again, while "4" with 4 does nothing.
                            OrderServingStatus orderStatus = ServingManager.getInstance().getServingStatus();
                            // Dispatches the session's current status only when it differs from
                            // the broadcast state, compared case-insensitively; a missing session
                            // status means nothing is dispatched.
                            if (!(orderStatus == null || status.equalsIgnoreCase(String.valueOf(orderStatus.getOrderStatus())))) {
                                // The object set is the manager's own current status, not one
                                // built from the broadcast.
                                ServingManager.getInstance().setServingStatus(orderStatus);
                            }
                        }
                    }
                    return;
                case "receive_message_to_tts_action":
                    // A missing message extra gives null and nothing is spoken.
                    IMMessage message = (IMMessage) intent.getParcelableExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
                    if (message != null) {
                        IMTransBody transBody = message.getMessageExtendInfo().trans;
                        // Speaks the translated text when a translation with non-empty text is
                        // present, otherwise falls back to the raw message content.
                        String text = (transBody == null || TextUtil.isEmpty(transBody.text)) ? message.getContent() : transBody.text;
                        SpeechService.getInstance().speak(text);
                        // The text is logged after it has been handed to speech.
                        ApiLogger.getInstance().debug("ImHelper -> onReceive RECEIVE_MESSAGE_TO_TTS_ACTION: " + text);
                        return;
                    }
                    return;
                // All three order-ending actions share one handler.
                case "action_order_finish_success":
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                    // Both extras default to -1, so the order-ended handler runs only when the
                    // sender supplied both the product id and the passenger id.
                    int productIdValue = intent.getIntExtra("im_product_id", -1);
                    long uid = intent.getLongExtra("order_passenger_id", -1);
                    // For example, product 3 with no passenger extra reads uid as -1 and skips the
                    // handler.
                    if (productIdValue != -1 && uid != -1) {
                        ImHelper.onOrderEnded(productIdValue, uid);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
