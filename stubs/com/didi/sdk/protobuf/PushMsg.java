// Stand-in for the push SDK's own message of an app push (the SDK is not rebuilt): the message
// the long connection delivers, as the push stand-in hands it on.
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype;

public class PushMsg extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString payload;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer product;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String p_id;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long activity_id;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long task_id;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean need_rsp;

    protected PushMsg(Builder b) {
        type = b.type;
        payload = b.payload;
        msg_id = b.msg_id;
        product = b.product;
        p_id = b.p_id;
        activity_id = b.activity_id;
        task_id = b.task_id;
        need_rsp = b.need_rsp;
        setBuilder(b);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PushMsg)) {
            return false;
        }
        PushMsg o = (PushMsg) other;
        return equals(type, o.type) && equals(payload, o.payload) && equals(msg_id, o.msg_id)
                && equals(product, o.product) && equals(p_id, o.p_id) && equals(activity_id, o.activity_id)
                && equals(task_id, o.task_id) && equals(need_rsp, o.need_rsp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            Object[] fields = {type, payload, msg_id, product, p_id, activity_id, task_id, need_rsp};
            for (Object f : fields) {
                result = result * 37 + (f != null ? f.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public String msg_id;
        public Integer product;
        public String p_id;
        public Long activity_id;
        public Long task_id;
        public Boolean need_rsp;

        public Builder type(Integer v) {
            type = v;
            return this;
        }

        public Builder payload(ByteString v) {
            payload = v;
            return this;
        }

        public Builder msg_id(String v) {
            msg_id = v;
            return this;
        }

        public Builder product(Integer v) {
            product = v;
            return this;
        }

        public Builder p_id(String v) {
            p_id = v;
            return this;
        }

        public Builder activity_id(Long v) {
            activity_id = v;
            return this;
        }

        public Builder task_id(Long v) {
            task_id = v;
            return this;
        }

        public Builder need_rsp(Boolean v) {
            need_rsp = v;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
