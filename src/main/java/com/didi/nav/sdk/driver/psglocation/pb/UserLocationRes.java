/*
 * The reply message for passenger locations: an overall result code and message, followed by a
 * list of UserLocation entries. Whether it is made through the Builder or the constructor, it
 * keeps a read-only copy of the list. Each entry carries its own ret in addition to the reply's.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** The passenger-location reply. */
public final class UserLocationRes extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * This is separate from each UserLocation's ret; check both before reading a point.
     */
    @ProtoField(tag = 1, type = INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = STRING)
    public final String msg;

    @ProtoField(tag = 3, label = REPEATED, messageType = UserLocation.class)
    public final List<UserLocation> userLocations;

    public UserLocationRes(Integer ret, String msg, List<UserLocation> userLocations) {
        this.ret = ret;
        this.msg = msg;
        // A null list becomes an empty read-only one, so readers can loop over userLocations
        // without a null check.
        this.userLocations = immutableCopyOf(userLocations);
    }

    private UserLocationRes(Builder builder) {
        this(builder.ret, builder.msg, builder.userLocations);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserLocationRes)) return false;
        UserLocationRes o = (UserLocationRes) other;
        // The lists are compared with List.equals, so the same entries in a different order make
        // two replies unequal.
        return equals(ret, o.ret) && equals(msg, o.msg) && equals(userLocations, o.userLocations);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = 0;
            result = result * 37 + (ret != null ? ret.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            // For example ret 0, no msg and an empty list give ((0*37+0)*37+0)*37+1 = 1, which is
            // then cached.
            result = result * 37 + (userLocations != null ? userLocations.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserLocationRes> {
        public Integer ret;
        public String msg;
        public List<UserLocation> userLocations;

        public Builder() {
        }

        public Builder(UserLocationRes message) {
            super(message);
            if (message == null) return;
            this.ret = message.ret;
            this.msg = message.msg;
            // copyOf gives the builder its own list, so edits there leave this reply unchanged.
            this.userLocations = copyOf(message.userLocations);
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder userLocations(List<UserLocation> userLocations) {
            // A list with a null element is rejected by checkForNulls with an exception.
            this.userLocations = checkForNulls(userLocations);
            return this;
        }

        @Override
        public UserLocationRes build() {
            return new UserLocationRes(this);
        }
    }
}
