/*
 * A Wire protobuf message holding one passenger's answer within the reply. It carries the user id,
 * a result code, the point as a nested DoublePoint, where the location came from, and its
 * accuracy. Any field may be null when it was not sent, so check ret and userLocation before
 * reading the point. The Builder makes a new answer or copies an existing one.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** One passenger location of the reply; ret 0 means found. */
public final class UserLocation extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = INT64)
    public final Long userId;

    @ProtoField(tag = 2, type = INT32)
    public final Integer ret;

    /**
     * No type is given, so Wire treats this field as a nested message of the field's class,
     * DoublePoint.
     */
    @ProtoField(tag = 3)
    public final DoublePoint userLocation;

    /**
     * Sent as the enum's getValue number, so the LocationSource numbers must stay as they are.
     */
    @ProtoField(tag = 4, type = ENUM)
    public final LocationSource source;

    @ProtoField(tag = 5, type = INT32)
    public final Integer accuracy;

    public UserLocation(Long userId, Integer ret, DoublePoint userLocation, LocationSource source, Integer accuracy) {
        this.userId = userId;
        this.ret = ret;
        this.userLocation = userLocation;
        this.source = source;
        this.accuracy = accuracy;
    }

    private UserLocation(Builder builder) {
        this(builder.userId, builder.ret, builder.userLocation, builder.source, builder.accuracy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserLocation)) return false;
        UserLocation o = (UserLocation) other;
        // userLocation is compared with DoublePoint.equals, so two answers holding equal
        // coordinates in different point objects are equal.
        return equals(userId, o.userId) && equals(ret, o.ret) && equals(userLocation, o.userLocation) && equals(source, o.source) && equals(accuracy, o.accuracy);
    }

    @Override
    public int hashCode() {
        // The same cached fold with multiplier 37 as the other messages, over the five fields in
        // order. The nested point adds its own cached hash. The enum adds its identity hash, which
        // can differ from one process to another.
        int result = hashCode;
        if (result == 0) {
            result = 0;
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (userLocation != null ? userLocation.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserLocation> {
        public Long userId;
        public Integer ret;
        public DoublePoint userLocation;
        public LocationSource source;
        public Integer accuracy;

        public Builder() {
        }

        /**
         * The nested DoublePoint is shared with the original rather than copied; the point is
         * immutable.
         */
        public Builder(UserLocation message) {
            super(message);
            if (message == null) return;
            this.userId = message.userId;
            this.ret = message.ret;
            this.userLocation = message.userLocation;
            this.source = message.source;
            this.accuracy = message.accuracy;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder userLocation(DoublePoint userLocation) {
            this.userLocation = userLocation;
            return this;
        }

        public Builder source(LocationSource source) {
            this.source = source;
            return this;
        }

        public Builder accuracy(Integer accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        @Override
        public UserLocation build() {
            return new UserLocation(this);
        }
    }
}
