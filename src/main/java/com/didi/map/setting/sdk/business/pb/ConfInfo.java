/*
 * Wire message that carries the settings. Each field is boxed, so null means the field is not
 * sent, and values are identified on the wire by the ProtoField tags, not by the field names.
 * Instances are immutable: to change one, copy it into a Builder, set fields with the chained
 * setters and call build, which goes through the private constructor so unknown fields ride along.
 * equals and hashCode cover all twelve fields, and hashCode caches its result in the base class's
 * field.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** The driver's navigation settings as the settings server keeps them. */
public final class ConfInfo extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers must stay fixed: renumbering one makes settings encoded earlier decode into the
     * wrong field or not at all.
     */
    @ProtoField(tag = 1, type = INT64)
    public final Long timestamp;

    /**
     * What is encoded is the number NaviType's getValue returns, not the constant's name.
     */
    @ProtoField(tag = 2, type = ENUM)
    public final NaviType naviType;

    @ProtoField(tag = 3, type = BOOL)
    public final Boolean autoNavi;

    @ProtoField(tag = 4, type = BOOL)
    public final Boolean tripAutoNavi;

    /**
     * NightMode numbers run from 0 to 2 and ViewMode numbers from 0 to 1, while MapSettingData
     * uses 1 to 3 and 1 to 2, so the raw ints of the two classes are not interchangeable.
     */
    @ProtoField(tag = 5, type = ENUM)
    public final NightMode nightmode;

    @ProtoField(tag = 6, type = ENUM)
    public final ViewMode viewMode;

    @ProtoField(tag = 7, type = BOOL)
    public final Boolean traffic;

    @ProtoField(tag = 8, type = BOOL)
    public final Boolean dstGuideLine;

    @ProtoField(tag = 9, type = BOOL)
    public final Boolean broadcast;

    @ProtoField(tag = 10, type = BOOL)
    public final Boolean lightColumn;

    @ProtoField(tag = 11, type = BOOL)
    public final Boolean mjoNavi;

    @ProtoField(tag = 12, type = BOOL)
    public final Boolean voiceAssist;

    /**
     * Sets every field directly; any argument may be null, which leaves that field out of the
     * encoding.
     */
    public ConfInfo(Long timestamp, NaviType naviType, Boolean autoNavi, Boolean tripAutoNavi, NightMode nightmode, ViewMode viewMode, Boolean traffic, Boolean dstGuideLine, Boolean broadcast, Boolean lightColumn, Boolean mjoNavi, Boolean voiceAssist) {
        this.timestamp = timestamp;
        this.naviType = naviType;
        this.autoNavi = autoNavi;
        this.tripAutoNavi = tripAutoNavi;
        this.nightmode = nightmode;
        this.viewMode = viewMode;
        this.traffic = traffic;
        this.dstGuideLine = dstGuideLine;
        this.broadcast = broadcast;
        this.lightColumn = lightColumn;
        this.mjoNavi = mjoNavi;
        this.voiceAssist = voiceAssist;
    }

    /**
     * Used by build: copies the builder's fields, then setBuilder takes over the builder's unknown
     * fields so they are written out again.
     */
    private ConfInfo(Builder builder) {
        this(builder.timestamp, builder.naviType, builder.autoNavi, builder.tripAutoNavi, builder.nightmode, builder.viewMode, builder.traffic, builder.dstGuideLine, builder.broadcast, builder.lightColumn, builder.mjoNavi, builder.voiceAssist);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Returns at once for the same object; anything that is not a ConfInfo, null included, is
        // unequal, and otherwise the twelve fields are compared through the base class's
        // two-argument equals.
        if (other == this) return true;
        if (!(other instanceof ConfInfo)) return false;
        ConfInfo o = (ConfInfo) other;
        return equals(timestamp, o.timestamp) && equals(naviType, o.naviType) && equals(autoNavi, o.autoNavi) && equals(tripAutoNavi, o.tripAutoNavi) && equals(nightmode, o.nightmode) && equals(viewMode, o.viewMode) && equals(traffic, o.traffic) && equals(dstGuideLine, o.dstGuideLine) && equals(broadcast, o.broadcast) && equals(lightColumn, o.lightColumn) && equals(mjoNavi, o.mjoNavi) && equals(voiceAssist, o.voiceAssist);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero also means not yet computed. A message with every field null hashes to 0 again, so
        // it is recomputed on each call, which still gives the right value.
        if (result == 0) {
            result = 0;
            // Each step multiplies the running value by 37 and adds the field's hash, or 0 for
            // null. With only timestamp set to 5L, the result is 5 times 37 to the eleventh power,
            // wrapped by int overflow.
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (naviType != null ? naviType.hashCode() : 0);
            result = result * 37 + (autoNavi != null ? autoNavi.hashCode() : 0);
            result = result * 37 + (tripAutoNavi != null ? tripAutoNavi.hashCode() : 0);
            result = result * 37 + (nightmode != null ? nightmode.hashCode() : 0);
            result = result * 37 + (viewMode != null ? viewMode.hashCode() : 0);
            result = result * 37 + (traffic != null ? traffic.hashCode() : 0);
            result = result * 37 + (dstGuideLine != null ? dstGuideLine.hashCode() : 0);
            result = result * 37 + (broadcast != null ? broadcast.hashCode() : 0);
            result = result * 37 + (lightColumn != null ? lightColumn.hashCode() : 0);
            result = result * 37 + (mjoNavi != null ? mjoNavi.hashCode() : 0);
            result = result * 37 + (voiceAssist != null ? voiceAssist.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields. A new Builder starts with every field null, so build
     * without any setter yields an empty message.
     */
    public static final class Builder extends Message.Builder<ConfInfo> {
        public Long timestamp;
        public NaviType naviType;
        public Boolean autoNavi;
        public Boolean tripAutoNavi;
        public NightMode nightmode;
        public ViewMode viewMode;
        public Boolean traffic;
        public Boolean dstGuideLine;
        public Boolean broadcast;
        public Boolean lightColumn;
        public Boolean mjoNavi;
        public Boolean voiceAssist;

        public Builder() {
        }

        /**
         * Copies every field of message so that one or two can be changed and the message rebuilt;
         * a null message leaves every field null.
         */
        public Builder(ConfInfo message) {
            super(message);
            if (message == null) return;
            this.timestamp = message.timestamp;
            this.naviType = message.naviType;
            this.autoNavi = message.autoNavi;
            this.tripAutoNavi = message.tripAutoNavi;
            this.nightmode = message.nightmode;
            this.viewMode = message.viewMode;
            this.traffic = message.traffic;
            this.dstGuideLine = message.dstGuideLine;
            this.broadcast = message.broadcast;
            this.lightColumn = message.lightColumn;
            this.mjoNavi = message.mjoNavi;
            this.voiceAssist = message.voiceAssist;
        }

        /**
         * Each setter stores its value, null included, and returns this so calls can be chained.
         */
        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder naviType(NaviType naviType) {
            this.naviType = naviType;
            return this;
        }

        public Builder autoNavi(Boolean autoNavi) {
            this.autoNavi = autoNavi;
            return this;
        }

        public Builder tripAutoNavi(Boolean tripAutoNavi) {
            this.tripAutoNavi = tripAutoNavi;
            return this;
        }

        public Builder nightmode(NightMode nightmode) {
            this.nightmode = nightmode;
            return this;
        }

        public Builder viewMode(ViewMode viewMode) {
            this.viewMode = viewMode;
            return this;
        }

        public Builder traffic(Boolean traffic) {
            this.traffic = traffic;
            return this;
        }

        public Builder dstGuideLine(Boolean dstGuideLine) {
            this.dstGuideLine = dstGuideLine;
            return this;
        }

        public Builder broadcast(Boolean broadcast) {
            this.broadcast = broadcast;
            return this;
        }

        public Builder lightColumn(Boolean lightColumn) {
            this.lightColumn = lightColumn;
            return this;
        }

        public Builder mjoNavi(Boolean mjoNavi) {
            this.mjoNavi = mjoNavi;
            return this;
        }

        public Builder voiceAssist(Boolean voiceAssist) {
            this.voiceAssist = voiceAssist;
            return this;
        }

        @Override
        public ConfInfo build() {
            return new ConfInfo(this);
        }
    }
}
