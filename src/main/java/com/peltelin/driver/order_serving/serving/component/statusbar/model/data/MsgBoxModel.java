/*
 * Sends the message-box request over NetClient and routes each reply through a static callback
 * back into onMsgBox. onMsgBox checks the active flag, then notifies the long-lived new-message
 * listener and the per-request StatusBarListener. init must run before replies can be delivered.
 * release both stops delivery and drops the new-message listener.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.StatusBarListener;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * The serving page's message box: asks the server for the message of the order's scene
 * (dGetMsgBox/index: type, oid) and hands each message to the new-message listener and to the
 * request's own listener. Replies after release are dropped.
 */
public class MsgBoxModel {

    static final String PATH_MSG_BOX = "dGetMsgBox/index";

    public interface OnNewMsgListener {
        void onReceiveNewMsg(MsgBoxData.GetMsgBox msgBox);
    }

    private OnNewMsgListener newMsgListener;
    /**
     * volatile so that a write by init or release is visible to whatever thread later runs
     * onMsgBox.
     */
    private volatile boolean active;

    /**
     * Until init runs, active is false and every reply is dropped, so a new model must be
     * initialised before its first request.
     */
    public void init() {
        active = true;
    }

    /**
     * Replies still in flight reach onMsgBox and stop at the active check. Calling init after
     * release turns delivery back on, but the new-message listener must be set again.
     */
    public void release() {
        active = false;
        newMsgListener = null;
    }

    public void setOnNewMsgListener(OnNewMsgListener listener) {
        this.newMsgListener = listener;
    }

    public void requestMsgBox(int type, String oid) {
        requestMsgBox(type, oid, null);
    }

    /**
     * listener may be null. Then only the new-message listener hears a message, and an empty
     * result is reported to no one.
     */
    public void requestMsgBox(int type, String oid, StatusBarListener<MsgBoxData.GetMsgBox> listener) {
        NetClient.getInstance().send(new NetRequest.Builder()
                .setPath(PATH_MSG_BOX)
                .addParam("type", type)
                .addParam("oid", oid)
                .build(), new MsgBoxCallback(this, listener));
    }

    /**
     * An empty result reaches only the request's onClear, never the new-message listener. A
     * message goes first to the new-message listener and then to onUpdate.
     */
    void onMsgBox(MsgBoxData.GetMsgBox msgBox, StatusBarListener<MsgBoxData.GetMsgBox> listener) {
        if (!active) {
            return;
        }
        if (msgBox == null) {
            if (listener != null) {
                listener.onClear();
            }
            return;
        }
        if (newMsgListener != null) {
            newMsgListener.onReceiveNewMsg(msgBox);
        }
        if (listener != null) {
            listener.onUpdate(msgBox);
        }
    }

    /**
     * Each request gets its own callback holding its own listener, so concurrent requests do not
     * mix listeners; the model is held until the reply arrives.
     */
    static final class MsgBoxCallback implements NetCallback<MsgBoxData> {
        final MsgBoxModel model;
        final StatusBarListener<MsgBoxData.GetMsgBox> listener;

        MsgBoxCallback(MsgBoxModel model, StatusBarListener<MsgBoxData.GetMsgBox> listener) {
            this.model = model;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String path, MsgBoxData response) {
            // errno 0 with data gives onUpdate. A nonzero errno such as 5, or errno 0 with no
            // data, is treated as no message and gives onClear.
            model.onMsgBox(response != null && response.errno == 0 ? response.data : null, listener);
        }

        @Override
        public void onFailure(String path, BaseNetResponse response) {
            // A failed request is also reported as no message, so the request's listener gets
            // onClear.
            model.onMsgBox(null, listener);
        }
    }
}
