/*
 * Holds one message-centre push as an immutable Wire protobuf message of eight optional fields,
 * each bound to a fixed tag. Instances come only from the nested Builder: a parser or caller fills
 * its public fields, and build copies them into the final fields of a new message. A Builder can
 * also start from an existing message so that a few fields can be changed. Equality and the cached
 * hash both cover all eight fields.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype;
import static com.squareup.wire.Message.Label;

/** A message-centre push: header fields and a JSON body. */
public final class UnifyReq extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * These are fallbacks for an absent field. The fields themselves stay null when the sender
     * left them out, so readers pair a field with a fallback through Wire.get, as the push
     * listeners do.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_MSG_ID = "";
    public static final String DEFAULT_MSG_TYPE = "";
    public static final Integer DEFAULT_BUSINESS_ID = 0;
    public static final Integer DEFAULT_EXPIRE_TIME = 0;
    public static final String DEFAULT_LEVEL = "";
    public static final String DEFAULT_MEDIA = "";
    public static final String DEFAULT_MSG_BODY = "";

    /**
     * The tag and wire type identify each field to the other end. A field can be renamed freely,
     * but changing its tag or type makes old and new peers misread each other's messages.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String msg_type;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer business_id;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer expire_time;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String level;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String media;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String msg_body;

    /**
     * Private, so every instance comes from Builder.build. Values are copied as they stand, null
     * included, and no field is required.
     */
    private UnifyReq(Builder builder) {
        this.id = builder.id;
        this.msg_id = builder.msg_id;
        this.msg_type = builder.msg_type;
        this.business_id = builder.business_id;
        this.expire_time = builder.expire_time;
        this.level = builder.level;
        this.media = builder.media;
        this.msg_body = builder.msg_body;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnifyReq)) {
            return false;
        }
        UnifyReq o = (UnifyReq) other;
        // Compares the eight fields in tag order through Message's two-argument equals. A field
        // added here must also go into hashCode, or equal messages could hash differently.
        return 
equals(id, o.id)                && equals(msg_id, o.msg_id)                && equals(msg_type, o.msg_type)                && equals(business_id, o.business_id)                && equals(expire_time, o.expire_time)                && equals(level, o.level)                && equals(media, o.media)                && equals(msg_body, o.msg_body);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message, with 0 meaning not
        // computed yet; this is sound because every field is final. A message whose fields are all
        // null hashes to 0, so it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with a null field adding
            // 0; int overflow simply wraps.
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (business_id != null ? business_id.hashCode() : 0);
            result = result * 37 + (expire_time != null ? expire_time.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (media != null ? media.hashCode() : 0);
            result = result * 37 + (msg_body != null ? msg_body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String msg_id;
        public String msg_type;
        public Integer business_id;
        public Integer expire_time;
        public String level;
        public String media;
        public String msg_body;

        public Builder() {
        }

        /**
         * Copies a message for editing: new Builder(req).msg_body(b).build() keeps req's other
         * seven fields and replaces the body. A null message, after reaching the superclass, gives
         * an empty builder.
         */
        public Builder(UnifyReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.msg_id = message.msg_id;
            this.msg_type = message.msg_type;
            this.business_id = message.business_id;
            this.expire_time = message.expire_time;
            this.level = message.level;
            this.media = message.media;
            this.msg_body = message.msg_body;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder msg_type(String msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder business_id(Integer business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder expire_time(Integer expire_time) {
            this.expire_time = expire_time;
            return this;
        }

        public Builder level(String level) {
            this.level = level;
            return this;
        }

        public Builder media(String media) {
            this.media = media;
            return this;
        }

        public Builder msg_body(String msg_body) {
            this.msg_body = msg_body;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
