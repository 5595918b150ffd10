/*
 * Serves as the cache engine's transport over the shared push client. Requests are built and sent
 * through that client, and connection state is read live from it. Replies come back through the
 * two listeners registered in setResponseCallback, one for app push messages and one for
 * byte-array transfer replies.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushRequest;
import com.didiglobal.rabbit.cache.CacheEngine;
import com.didiglobal.rabbit.trans.pb.PushMessageType;

public class PushChannel implements CacheEngine {

    @Override
    public boolean isActive() {
        // Uses the live client state that isConnected reads.
        return isConnected();
    }

    @Override
    public int process(int msgType, byte[] data, int priority, byte[] seqId, boolean needResponse) {
        PushRequest.Builder builder = new PushRequest.Builder();
        builder.msgType(msgType).data(data).priority(priority).seqIdOut(seqId).needResponse(needResponse);
        // Returns the push client's send result unchanged.
        return PushClient.getClient().sendRequest(builder.build());
    }

    public boolean isConnected() {
        try {
            // Any throwable, including one from getClient, is read as disconnected.
            return PushClient.getClient().isConnected();
        } catch (Throwable trb) {
        }

        return false;
    }

    @Override
    public void setResponseCallback(ResponseCallback ResponseCallback) {
        try {
            int rspMsgType = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
            // Both listeners share one callback. A throwable during registration is swallowed,
            // which can leave only the first listener registered.
            PushClient.getClient().registerMessageListener(PushKey.Creator.createAppPushMsgKey(rspMsgType),
                    new PushMsgListener(this, ResponseCallback, rspMsgType));
            PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeTransRsp.getValue()),
                    new ByteArrayPushListener(this, ResponseCallback));
        } catch (Throwable trb) {
        }
    }

    @Override
    public boolean isFull() {
        // The link queues nothing here, so it is never full.
        return false;
    }

    @Override
    public int getCapacity() {
        return 0;
    }
}
