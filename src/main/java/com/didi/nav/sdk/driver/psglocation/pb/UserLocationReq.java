/*
 * The request message for passenger locations: a list of UserInfo entries and a token, made with
 * the Builder and sent as protobuf. The list is repeated field 1, with each element encoded as a
 * nested UserInfo.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.*;
import static com.squareup.wire.Message.Label.*;

/** The passenger-location request: the passengers and the driver token. */
public final class UserLocationReq extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = REPEATED, messageType = UserInfo.class)
    public final List<UserInfo> users;

    @ProtoField(tag = 2, type = STRING)
    public final String token;

    public UserLocationReq(List<UserInfo> users, String token) {
        // Wire's immutableCopyOf keeps a read-only copy and turns a null list into an empty one,
        // so users is an empty list rather than null.
        this.users = immutableCopyOf(users);
        this.token = token;
    }

    private UserLocationReq(Builder builder) {
        this(builder.users, builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserLocationReq)) return false;
        UserLocationReq o = (UserLocationReq) other;
        return equals(users, o.users) && equals(token, o.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = 0;
            // A null list counts 1 here, where null scalars count 0; for example an empty list
            // (hash 1) with a null token gives 1*37+0 = 37.
            result = result * 37 + (users != null ? users.hashCode() : 1);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserLocationReq> {
        public List<UserInfo> users;
        public String token;

        public Builder() {
        }

        public Builder(UserLocationReq message) {
            super(message);
            if (message == null) return;
            // copyOf gives the builder its own list, so editing it does not change the message it
            // came from.
            this.users = copyOf(message.users);
            this.token = message.token;
        }

        public Builder users(List<UserInfo> users) {
            // checkForNulls throws when an element is null, so a list with a null entry is
            // rejected at this call.
            this.users = checkForNulls(users);
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public UserLocationReq build() {
            return new UserLocationReq(this);
        }
    }
}
