/*
 * Filters twice: the link type must be the unify request, then the decoded msg_type must equal the
 * string the subclass gave. Only a match has its msg_body parsed into a JSONObject for onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.PushLog;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.squareup.wire.Wire;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears the message-centre pushes (UnifyReq) of one msg_type and hands on their JSON body; an
 * unreadable body arrives as null.
 */
public abstract class UnifyJsonDiPushListener implements DiPushListener {

    private final String msgType;

    protected UnifyJsonDiPushListener(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public final void onMessage(int type, byte[] data) {
        if (type != MsgType.kMsgTypeUnifyReq.getValue() || data == null) {
            return;
        }
        UnifyReq req;
        try {
            req = BasePushListener.WIRE.parseFrom(data, UnifyReq.class);
        } catch (java.io.IOException e) {
            PushLog.log("Unify", "unreadable push: " + e);
            return;
        }
        // An absent msg_type reads as empty text, and the comparison is exact and case-sensitive.
        if (!msgType.equals(Wire.get(req.msg_type, ""))) {
            return;
        }
        JSONObject body;
        try {
            // An absent body becomes empty text, which fails to parse and so reaches onReceive as
            // null, as does a JSON array.
            body = new JSONObject(Wire.get(req.msg_body, ""));
        } catch (JSONException e) {
            body = null;
        }
        onReceive(body);
    }

    public abstract void onReceive(JSONObject data);
}
