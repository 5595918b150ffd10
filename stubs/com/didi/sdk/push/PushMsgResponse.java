// Stand-in for the push SDK (not rebuilt): an app push message as the SDK hands it to a listener
// registered under an app push key, with the link's sequence id.
package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;

public class PushMsgResponse extends PushResponse {

    private final PushMsg pushMsg;

    public PushMsgResponse(int type, PushMsg pushMsg, byte[] seqId) {
        super(type, pushMsg == null ? null : pushMsg.toByteArray(), seqId);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
