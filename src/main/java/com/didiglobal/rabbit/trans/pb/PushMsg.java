/*
 * An app push message as the Trans engine hands it to rabbit: the push link's message under
 * rabbit's name (its fields and builder are the push SDK's).
 */
package com.didiglobal.rabbit.trans.pb;

public final class PushMsg extends com.didi.sdk.protobuf.PushMsg {
    /**
     * Private, so instances come only from Builder.build.
     */
    private PushMsg(Builder b) {
        super(b);
    }

    public static final class Builder extends com.didi.sdk.protobuf.PushMsg.Builder {
        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
