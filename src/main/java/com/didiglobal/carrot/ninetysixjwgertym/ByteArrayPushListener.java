/*
 * Forwards a byte-array push reply to the response callback, keyed only by its sequence id and
 * with no message body.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;
import com.didiglobal.rabbit.cache.CacheEngine.ResponseCallback;

class ByteArrayPushListener implements PushReceiveListener {

    final PushChannel caller;
    final ResponseCallback callback;

    ByteArrayPushListener(PushChannel caller, ResponseCallback callback) {
        this.caller = caller;
        this.callback = callback;
    }

    @Override
    public void onReceive(PushResponse response) {
        handleResponse((ByteArrayPushResponse)response);
    }

    public void handleResponse(ByteArrayPushResponse byteArrayPushResponse) {
        byte[] seqId = byteArrayPushResponse.getSeqId();
        // Passes 0 where PushMsgListener passes its response message type, and a null message, so
        // the callback gets only the reply type and sequence id.
        callback.response(MsgType.kMsgTypeTransRsp.getValue(), 0, seqId, null);
    }

}
