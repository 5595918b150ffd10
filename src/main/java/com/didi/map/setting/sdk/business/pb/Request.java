/*
 * Wire message sent to the settings server. It names the driver and the local settings version and
 * may carry settings in confInfo. All fields are optional and boxed, so null means not sent.
 * Instances are built through Builder, whose build goes through the private constructor so unknown
 * fields survive. equals and hashCode cover all nine fields, and the hash is cached in the base
 * class.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** A fetch or push of the settings: the driver, the local version and settings. */
public final class Request extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * An int64 here, while MapSettingData keeps driverId as a String, so a String id must be
     * converted to Long before it is set.
     */
    @ProtoField(tag = 1, type = INT64)
    public final Long driverId;

    @ProtoField(tag = 2, type = INT32)
    public final Integer bizType;

    /**
     * int64 on the wire, matching MapSettingData's long confVersion.
     */
    @ProtoField(tag = 3, type = INT64)
    public final Long confVersion;

    @ProtoField(tag = 4, type = STRING)
    public final String version;

    @ProtoField(tag = 5, type = INT64)
    public final Long timestamp;

    @ProtoField(tag = 6, type = STRING)
    public final String idempotence;

    @ProtoField(tag = 7, type = STRING)
    public final String token;

    @ProtoField(tag = 8, type = STRING)
    public final String phone;

    /**
     * With no type given, Wire treats the field as a nested message and encodes the whole ConfInfo
     * under tag 9; null leaves the settings out.
     */
    @ProtoField(tag = 9)
    public final ConfInfo confInfo;

    /**
     * Takes every field directly, and any of them may be null.
     */
    public Request(Long driverId, Integer bizType, Long confVersion, String version, Long timestamp, String idempotence, String token, String phone, ConfInfo confInfo) {
        this.driverId = driverId;
        this.bizType = bizType;
        this.confVersion = confVersion;
        this.version = version;
        this.timestamp = timestamp;
        this.idempotence = idempotence;
        this.token = token;
        this.phone = phone;
        this.confInfo = confInfo;
    }

    /**
     * Used by build; setBuilder carries the builder's unknown fields into the message.
     */
    private Request(Builder builder) {
        this(builder.driverId, builder.bizType, builder.confVersion, builder.version, builder.timestamp, builder.idempotence, builder.token, builder.phone, builder.confInfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Request)) return false;
        Request o = (Request) other;
        // confInfo is compared through ConfInfo.equals, so two requests holding equal settings are
        // equal even when the settings are different objects.
        return equals(driverId, o.driverId) && equals(bizType, o.bizType) && equals(confVersion, o.confVersion) && equals(version, o.version) && equals(timestamp, o.timestamp) && equals(idempotence, o.idempotence) && equals(token, o.token) && equals(phone, o.phone) && equals(confInfo, o.confInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The cached hash is 0 until computed; an all-null request hashes to 0 and is recomputed
        // on each call. The confInfo term uses ConfInfo's own cached hash.
        if (result == 0) {
            result = 0;
            // With only bizType set to 1, the running value is 0 after driverId and 1 after
            // bizType, then it is multiplied by 37 seven more times, wrapping past the int range.
            result = result * 37 + (driverId != null ? driverId.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (confVersion != null ? confVersion.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (idempotence != null ? idempotence.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (confInfo != null ? confInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Starts with every field null; each setter accepts null and returns this so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<Request> {
        public Long driverId;
        public Integer bizType;
        public Long confVersion;
        public String version;
        public Long timestamp;
        public String idempotence;
        public String token;
        public String phone;
        public ConfInfo confInfo;

        public Builder() {
        }

        /**
         * Copies all nine fields of an existing request so that a few can be replaced; a null
         * message leaves every field null.
         */
        public Builder(Request message) {
            super(message);
            if (message == null) return;
            this.driverId = message.driverId;
            this.bizType = message.bizType;
            this.confVersion = message.confVersion;
            this.version = message.version;
            this.timestamp = message.timestamp;
            this.idempotence = message.idempotence;
            this.token = message.token;
            this.phone = message.phone;
            this.confInfo = message.confInfo;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder confVersion(Long confVersion) {
            this.confVersion = confVersion;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder idempotence(String idempotence) {
            this.idempotence = idempotence;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder confInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            return this;
        }

        @Override
        public Request build() {
            return new Request(this);
        }
    }
}
