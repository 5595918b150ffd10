/*
 * A Wire message for an order's running fee: a string order id, a 64-bit timestamp, and total_fee
 * and plutus_data as strings. It is built through its Builder and immutable afterwards. equals
 * compares all four fields null-safely, and hashCode folds them by 37 and caches the result.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype;
import static com.squareup.wire.Message.Label;

/** The running fee of an order in service, pushed by the server. */
public final class OrderRealtimeFeeReqV2 extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OID = "";
    /**
     * The reader returns 0 for an absent timestamp; the field itself stays null when unset.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_TOTAL_FEE = "";
    public static final String DEFAULT_PLUTUS_DATA = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String oid;

    /**
     * INT64 maps to Long, so values beyond the int range fit.
     */
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long timestamp;

    /**
     * total_fee carries no numeric type; any text is accepted as it is.
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String total_fee;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String plutus_data;

    private OrderRealtimeFeeReqV2(Builder builder) {
        this.oid = builder.oid;
        this.timestamp = builder.timestamp;
        this.total_fee = builder.total_fee;
        this.plutus_data = builder.plutus_data;
        // setBuilder keeps the builder's unknown fields with the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OrderRealtimeFeeReqV2)) {
            return false;
        }
        OrderRealtimeFeeReqV2 o = (OrderRealtimeFeeReqV2) other;
        // All four fields must match, each compared null-safely.
        return 
equals(oid, o.oid)                && equals(timestamp, o.timestamp)                && equals(total_fee, o.total_fee)                && equals(plutus_data, o.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The cache check treats 0 as not yet computed, so an all-null message recomputes its
            // hash on each call.
            result = oid != null ? oid.hashCode() : 0;
            // Long.hashCode folds the high and low 32 bits together by XOR; for example, timestamp
            // 5 hashes to 5, giving oid.hashCode() * 37 + 5 at this step.
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderRealtimeFeeReqV2> {
        public String oid;
        public Long timestamp;
        public String total_fee;
        public String plutus_data;

        public Builder() {
        }

        /**
         * Copies an existing message's fields to make an edited copy; null gives an empty builder.
         */
        public Builder(OrderRealtimeFeeReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.timestamp = message.timestamp;
            this.total_fee = message.total_fee;
            this.plutus_data = message.plutus_data;
        }

        /**
         * The setters chain and check nothing; null clears a field.
         */
        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder total_fee(String total_fee) {
            this.total_fee = total_fee;
            return this;
        }

        public Builder plutus_data(String plutus_data) {
            this.plutus_data = plutus_data;
            return this;
        }

        @Override
        public OrderRealtimeFeeReqV2 build() {
            // build makes no checks; unset fields stay null in the message.
            return new OrderRealtimeFeeReqV2(this);
        }
    }
}
