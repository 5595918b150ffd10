/*
 * A Wire message with no fields, so every instance equals every other and hashes to 1. The builder
 * passes along only unknown fields, through setBuilder. The copy constructor has nothing of its
 * own to copy.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype;
import static com.squareup.wire.Message.Label;

/** Fee data sent with a collected position; the app sets none. */
public final class DriverOrderMoneyGetReqV2 extends Message {
    private static final long serialVersionUID = 0L;


    private DriverOrderMoneyGetReqV2(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderMoneyGetReqV2)) {
            return false;
        }
        // With no fields to compare, a type match alone makes two instances equal.
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // 1 rather than 0, so the cache counts as filled after the first call.
            result = 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderMoneyGetReqV2> {

        public Builder() {
        }

        public Builder(DriverOrderMoneyGetReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
        }

        @Override
        public DriverOrderMoneyGetReqV2 build() {
            return new DriverOrderMoneyGetReqV2(this);
        }
    }
}
