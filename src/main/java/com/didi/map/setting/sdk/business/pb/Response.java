/*
 * Wire reply from the settings server: errCode and errMsg report a failure, while confVersion and
 * the nested confInfo carry the server's settings. Any field may be null when the reply does not
 * contain it, so readers must check errCode and confVersion before unboxing them. Instances are
 * built through Builder like the other messages, equals covers all four fields, and the hash is
 * cached in the base class.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** The settings server's reply: an error code, or the server version and settings. */
public final class Response extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = INT32)
    public final Integer errCode;

    @ProtoField(tag = 2, type = STRING)
    public final String errMsg;

    @ProtoField(tag = 3, type = INT64)
    public final Long confVersion;

    /**
     * A nested message encoded in full under tag 4; it is null when the reply carries no settings.
     */
    @ProtoField(tag = 4)
    public final ConfInfo confInfo;

    public Response(Integer errCode, String errMsg, Long confVersion, ConfInfo confInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.confVersion = confVersion;
        this.confInfo = confInfo;
    }

    /**
     * Used by build; setBuilder keeps the unknown fields that were read into the builder.
     */
    private Response(Builder builder) {
        this(builder.errCode, builder.errMsg, builder.confVersion, builder.confInfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Response)) return false;
        Response o = (Response) other;
        return equals(errCode, o.errCode) && equals(errMsg, o.errMsg) && equals(confVersion, o.confVersion) && equals(confInfo, o.confInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is recomputed whenever it is 0, as it is for an empty reply.
        if (result == 0) {
            result = 0;
            result = result * 37 + (errCode != null ? errCode.hashCode() : 0);
            result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
            result = result * 37 + (confVersion != null ? confVersion.hashCode() : 0);
            result = result * 37 + (confInfo != null ? confInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Response> {
        public Integer errCode;
        public String errMsg;
        public Long confVersion;
        public ConfInfo confInfo;

        public Builder() {
        }

        /**
         * Copies a reply's four fields so the reply can be altered and rebuilt; a null message
         * leaves them null.
         */
        public Builder(Response message) {
            super(message);
            if (message == null) return;
            this.errCode = message.errCode;
            this.errMsg = message.errMsg;
            this.confVersion = message.confVersion;
            this.confInfo = message.confInfo;
        }

        public Builder errCode(Integer errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder errMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder confVersion(Long confVersion) {
            this.confVersion = confVersion;
            return this;
        }

        public Builder confInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            return this;
        }

        @Override
        public Response build() {
            return new Response(this);
        }
    }
}
