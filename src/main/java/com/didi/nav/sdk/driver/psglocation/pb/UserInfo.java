/*
 * A Wire protobuf message naming one passenger to look up: the order id, the caller id and type,
 * and the user id. Every field is optional and may be null. The message is immutable once built.
 * UserLocationReq carries a list of them, and the Builder makes new ones or copies an existing one
 * field by field.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** One passenger whose location the driver asks for: the order, the caller and the passenger id. */
public final class UserInfo extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = STRING)
    public final String orderId;

    @ProtoField(tag = 2, type = STRING)
    public final String callerId;

    /**
     * INT64 maps to a boxed Long, so an unset id is null rather than 0.
     */
    @ProtoField(tag = 3, type = INT64)
    public final Long userId;

    @ProtoField(tag = 4, type = INT32)
    public final Integer callerType;

    public UserInfo(String orderId, String callerId, Long userId, Integer callerType) {
        this.orderId = orderId;
        this.callerId = callerId;
        this.userId = userId;
        this.callerType = callerType;
    }

    private UserInfo(Builder builder) {
        this(builder.orderId, builder.callerId, builder.userId, builder.callerType);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        // All four fields must match, each compared null-safely, so a message with only orderId
        // set equals any other message that has the same orderId and nothing else.
        return equals(orderId, o.orderId) && equals(callerId, o.callerId) && equals(userId, o.userId) && equals(callerType, o.callerType);
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with multiplier 37, where null counts 0; for
        // example, with only callerType 2 set the result is 2. The result is cached, but a true
        // hash of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = 0;
            result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
            result = result * 37 + (callerId != null ? callerId.hashCode() : 0);
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (callerType != null ? callerType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserInfo> {
        public String orderId;
        public String callerId;
        public Long userId;
        public Integer callerType;

        public Builder() {
        }

        /**
         * A null message leaves every field null, which gives an empty builder; otherwise the four
         * values are copied by reference into the public fields.
         */
        public Builder(UserInfo message) {
            super(message);
            if (message == null) return;
            this.orderId = message.orderId;
            this.callerId = message.callerId;
            this.userId = message.userId;
            this.callerType = message.callerType;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder callerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder callerType(Integer callerType) {
            this.callerType = callerType;
            return this;
        }

        @Override
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
