/*
 * Turns a push-client message into the transport's own PushMsg by copying its fields one by one.
 * It hands the result to the response callback as an app push message request, tagged with the
 * response message type fixed at construction.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;
import com.didiglobal.rabbit.cache.CacheEngine.ResponseCallback;

class PushMsgListener implements PushReceiveListener {

    final PushChannel caller;
    final ResponseCallback callback;
    final int rspMsgType;

    PushMsgListener(PushChannel caller, ResponseCallback callback, int rspMsgType) {
        this.caller = caller;
        this.callback = callback;
        this.rspMsgType = rspMsgType;
    }

    @Override
    public void onReceive(PushResponse response) {
        handleMessage((PushMsgResponse) response);
    }

    public void handleMessage(PushMsgResponse pushMsgResponse) {
        PushMsg msg = pushMsgResponse.getPushMsg();
        byte[] seqId = pushMsgResponse.getSeqId();
        // A response without a message is dropped silently, so the callback never sees its
        // sequence id.
        if (msg != null) {
            com.didiglobal.rabbit.trans.pb.PushMsg.Builder rpcMsg = new com.didiglobal.rabbit.trans.pb.PushMsg.Builder();
            // Fields are copied one by one, so a field added to either message type is not carried
            // over unless it is added here too.
            rpcMsg.activity_id(msg.activity_id).msg_id(msg.msg_id).need_rsp(msg.need_rsp).
                    p_id(msg.p_id).payload(msg.payload).product(msg.product).task_id(msg.task_id).
                    type(msg.type);
            callback.response(MsgType.kMsgTypeAppPushMessageReq.getValue(),rspMsgType, seqId,
                    rpcMsg.build());
        }
    }
}
