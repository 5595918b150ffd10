/*
 * A Wire message with no fields: every instance equals every other and hashes to 1. Its builder
 * carries nothing but unknown fields into the message through setBuilder, so it encodes as an
 * empty message unless such fields were kept.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype;
import static com.squareup.wire.Message.Label;

/** Extra facts of a broadcast order sent with a filter report; the app sets none. */
public final class DriverBroadcastOrderExtraInfo extends Message {
    private static final long serialVersionUID = 0L;


    private DriverBroadcastOrderExtraInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverBroadcastOrderExtraInfo)) {
            return false;
        }
        // With no fields to compare, any two instances of this class are equal.
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A constant 1 rather than 0, so the cached value reads as computed after the first
            // call.
            result = 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverBroadcastOrderExtraInfo> {

        public Builder() {
        }

        /**
         * The copy constructor takes only the unknown fields, since there are no declared fields
         * to copy.
         */
        public Builder(DriverBroadcastOrderExtraInfo message) {
            super(message);
            if (message == null) {
                return;
            }
        }

        @Override
        public DriverBroadcastOrderExtraInfo build() {
            return new DriverBroadcastOrderExtraInfo(this);
        }
    }
}
