/*
 * A Wire protobuf message that holds one longitude and latitude pair. It is immutable once built,
 * and its Builder makes a new point or copies an existing one. Both fields are boxed and are null
 * when the field was not set.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** A point as longitude and latitude in degrees. */
public final class DoublePoint extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers are what goes on the wire, so changing them breaks decoding by the other
     * side.
     */
    @ProtoField(tag = 1, type = DOUBLE)
    public final Double dlng;

    @ProtoField(tag = 2, type = DOUBLE)
    public final Double dlat;

    public DoublePoint(Double dlng, Double dlat) {
        this.dlng = dlng;
        this.dlat = dlat;
    }

    private DoublePoint(Builder builder) {
        this(builder.dlng, builder.dlat);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoublePoint)) return false;
        DoublePoint o = (DoublePoint) other;
        // Compares through Message's null-safe equals, so two points with both fields null are
        // equal, and Double.equals treats NaN as equal to NaN.
        return equals(dlng, o.dlng) && equals(dlat, o.dlat);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; a point
        // with both fields null hashes to 0 and is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = 0;
            result = result * 37 + (dlng != null ? dlng.hashCode() : 0);
            result = result * 37 + (dlat != null ? dlat.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Double dlng;
        public Double dlat;

        public Builder() {
        }

        public Builder(DoublePoint message) {
            super(message);
            if (message == null) return;
            this.dlng = message.dlng;
            this.dlat = message.dlat;
        }

        public Builder dlng(Double dlng) {
            this.dlng = dlng;
            return this;
        }

        public Builder dlat(Double dlat) {
            this.dlat = dlat;
            return this;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
