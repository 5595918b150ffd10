/*
 * Moves destination-change models between parts of the app through the process-local broadcast
 * manager of the application context. Senders call the dispatch and notify methods. Receivers
 * subclass ModifyDestinationReceiver and register it here, and it routes a request to
 * onRequestModify and a result to onGetModifyResult after checking the type of the extra. A server
 * reply takes another path: handleReplyResponse passes it to the push parser for the result type
 * instead of broadcasting it directly.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.BasePushParser;

/**
 * Hands the destination-change events to the pages of the order as local broadcasts: a request
 * ("action_request_modify_destination", extra "dataModel") and a result
 * ("action_destination_modified_by_passenger", extra "resultModel").
 */
public final class ModifyDestinationHelper {

    static final String ACTION_REQUEST = "action_request_modify_destination";
    static final String ACTION_RESULT = "action_destination_modified_by_passenger";
    static final String ACTION_ORDER_CHANGED = "action_order_status_changed";
    /**
     * Each extra key is shared by its sender and ModifyDestinationReceiver, so the two sides must
     * agree on the key for each action.
     */
    static final String EXTRA_REQUEST = "dataModel";
    static final String EXTRA_RESULT = "resultModel";
    /** The push type of a destination-change result, whose parser also applies our own replies. */
    static final int MSG_TYPE_RESULT = 54;

    private ModifyDestinationHelper() {
    }

    /**
     * The model travels as a Serializable extra, and the receiving side reads it back with a type
     * check.
     */
    public static void dispatchRequestModify(RequestModifyDestinationModel model) {
        send(new Intent(ACTION_REQUEST).putExtra(EXTRA_REQUEST, model));
    }

    public static void dispatchModifyResult(ModifyDestinationResultModel model) {
        send(new Intent(ACTION_RESULT).putExtra(EXTRA_RESULT, model));
    }

    /** The order's destination changed: its pages read the order again. */
    public static void notifyDestinationChanged(String oid) {
        // This action is not in the receiver filter that registerReceiver builds, so a
        // ModifyDestinationReceiver never hears it.
        send(new Intent(ACTION_ORDER_CHANGED).putExtra("params_oid", oid));
    }

    /** The server's answer to a reply is applied like a pushed result. */
    public static void handleReplyResponse(ModifyDestinationReplyResponse response) {
        // The reply goes through the parser chosen by the result push type instead of being
        // broadcast here.
        BasePushParser.create(MSG_TYPE_RESULT).handleReply(response);
    }

    public static ModifyDestinationResultModel parseResultModel(Intent intent) {
        // Returns null for a null intent or any other action, such as a request intent, so callers
        // can pass in any intent they receive.
        if (intent == null || !ACTION_RESULT.equals(intent.getAction())) {
            return null;
        }
        Object model = intent.getSerializableExtra(EXTRA_RESULT);
        // A missing extra, or one of another type, yields null instead of a ClassCastException.
        return model instanceof ModifyDestinationResultModel ? (ModifyDestinationResultModel) model : null;
    }

    public static void registerReceiver(ModifyDestinationReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_REQUEST);
        filter.addAction(ACTION_RESULT);
        // The registration belongs to the application context, so it outlives the page that made
        // it until unregisterReceiver is called with the same receiver.
        LocalBroadcastManager.getInstance(context()).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(ModifyDestinationReceiver receiver) {
        LocalBroadcastManager.getInstance(context()).unregisterReceiver(receiver);
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    private static Context context() {
        return DriverApplication.getApplication();
    }

    /** Told of the destination-change requests and results. */
    public abstract static class ModifyDestinationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action picks the branch. Anything that is not a request is tried as a result,
            // and parseResultModel rejects any other action, so unmatched intents are dropped.
            if (ACTION_REQUEST.equals(intent.getAction())) {
                Object model = intent.getSerializableExtra(EXTRA_REQUEST);
                if (model instanceof RequestModifyDestinationModel) {
                    onRequestModify((RequestModifyDestinationModel) model);
                }
            } else {
                ModifyDestinationResultModel model = parseResultModel(intent);
                if (model != null) {
                    onGetModifyResult(model);
                }
            }
        }

        /**
         * Runs on the main thread, where the local broadcast manager delivers, and only with a
         * non-null request.
         */
        protected abstract void onRequestModify(RequestModifyDestinationModel model);

        /**
         * Called only with a non-null model taken from a result-action intent.
         */
        protected abstract void onGetModifyResult(ModifyDestinationResultModel resultModel);
    }
}
