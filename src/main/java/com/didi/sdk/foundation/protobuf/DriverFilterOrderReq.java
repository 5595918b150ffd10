/*
 * A Wire message for a driver's report on a broadcast order. phone, token and push_token travel
 * with the report, and the nested LastFilter holds the order id, the filter and broadcast types, a
 * history count, the current page and raw send info. Both classes are immutable and made through
 * their builders. equals compares every field null-safely, and hashCode folds the fields by 37 in
 * declaration order and caches the result.
 */
package com.didi.sdk.foundation.protobuf;

import okio.ByteString;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype;
import static com.squareup.wire.Message.Label;

/** A driver reports what became of a broadcast order (sent over the long connection). */
public final class DriverFilterOrderReq extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * These empty strings are what a reader returns for an unset string field; the message itself
     * keeps such fields null.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PUSH_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String push_token;

    /**
     * No type is given, so this is a message-typed field, encoded as a nested LastFilter.
     */
    @ProtoField(tag = 4)
    public final LastFilter lastFilter;

    /**
     * Copies the builder's references, so setting builder fields afterwards does not change this
     * message.
     */
    private DriverFilterOrderReq(Builder builder) {
        this.phone = builder.phone;
        this.token = builder.token;
        this.push_token = builder.push_token;
        this.lastFilter = builder.lastFilter;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverFilterOrderReq)) {
            return false;
        }
        DriverFilterOrderReq o = (DriverFilterOrderReq) other;
        // Every field must match; the nested LastFilter compares with its own equals.
        return 
equals(phone, o.phone)                && equals(token, o.token)                && equals(push_token, o.push_token)                && equals(lastFilter, o.lastFilter);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, with only phone set, the hash is phone.hashCode() * 37 * 37 * 37,
            // wrapping on int overflow.
            result = phone != null ? phone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
            // Uses lastFilter's own cached hash, so equal nested filters contribute the same
            // amount.
            result = result * 37 + (lastFilter != null ? lastFilter.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {
        public String phone;
        public String token;
        public String push_token;
        public LastFilter lastFilter;

        public Builder() {
        }

        /**
         * Starts from an existing message's fields to make a modified copy; a null message gives
         * an empty builder.
         */
        public Builder(DriverFilterOrderReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.token = message.token;
            this.push_token = message.push_token;
            this.lastFilter = message.lastFilter;
        }

        /**
         * Each setter returns the builder so calls can chain; none of them checks its value.
         */
        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        public Builder lastFilter(LastFilter lastFilter) {
            this.lastFilter = lastFilter;
            return this;
        }

        @Override
        public DriverFilterOrderReq build() {
            // build checks for no required fields; anything unset stays null.
            return new DriverFilterOrderReq(this);
        }
    }

    /** The order and the reason of one filter report. */
    public static final class LastFilter extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * Reader defaults for each field: empty strings, zero numbers and an empty byte string.
         */
        public static final String DEFAULT_ORDER_ID = "";
        public static final Integer DEFAULT_FILTER_TYPE = 0;
        public static final Integer DEFAULT_BROADCAST_TYPE = 0;
        public static final Integer DEFAULT_HISTORY_NUM = 0;
        public static final String DEFAULT_CURRENT_PAGE = "";
        public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;

        /**
         * Tags 1 to 6 fix the encoding. A field can be renamed freely, but changing a tag or type
         * breaks decoding of messages from the other side.
         */
        @ProtoField(tag = 1, type = Datatype.STRING)
        public final String order_id;

        /**
         * filter_type and broadcast_type are plain int32 fields, so any integer is accepted and no
         * enum checks the value.
         */
        @ProtoField(tag = 2, type = Datatype.INT32)
        public final Integer filter_type;

        @ProtoField(tag = 3, type = Datatype.INT32)
        public final Integer broadcast_type;

        @ProtoField(tag = 4, type = Datatype.INT32)
        public final Integer history_num;

        @ProtoField(tag = 5, type = Datatype.STRING)
        public final String current_page;

        /**
         * The bytes are carried as they are; this class never reads them.
         */
        @ProtoField(tag = 6, type = Datatype.BYTES)
        public final ByteString send_info;

        private LastFilter(Builder builder) {
            this.order_id = builder.order_id;
            this.filter_type = builder.filter_type;
            this.broadcast_type = builder.broadcast_type;
            this.history_num = builder.history_num;
            this.current_page = builder.current_page;
            this.send_info = builder.send_info;
            // As in the outer message, setBuilder keeps the builder's unknown fields with the
            // message.
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof LastFilter)) {
                return false;
            }
            LastFilter o = (LastFilter) other;
            // All six fields are compared null-safely; send_info compares by byte content, as
            // ByteString equality does.
            return 
    equals(order_id, o.order_id)                && equals(filter_type, o.filter_type)                && equals(broadcast_type, o.broadcast_type)                && equals(history_num, o.history_num)                && equals(current_page, o.current_page)                && equals(send_info, o.send_info);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // For example, with only order_id set, the result is order_id.hashCode()
                // multiplied by 37 five times, wrapping on int overflow.
                result = order_id != null ? order_id.hashCode() : 0;
                result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
                result = result * 37 + (broadcast_type != null ? broadcast_type.hashCode() : 0);
                result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
                result = result * 37 + (current_page != null ? current_page.hashCode() : 0);
                result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastFilter> {
            public String order_id;
            public Integer filter_type;
            public Integer broadcast_type;
            public Integer history_num;
            public String current_page;
            public ByteString send_info;

            public Builder() {
            }

            /**
             * A copy constructor for editing an existing LastFilter; null gives an empty builder.
             */
            public Builder(LastFilter message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.order_id = message.order_id;
                this.filter_type = message.filter_type;
                this.broadcast_type = message.broadcast_type;
                this.history_num = message.history_num;
                this.current_page = message.current_page;
                this.send_info = message.send_info;
            }

            public Builder order_id(String order_id) {
                this.order_id = order_id;
                return this;
            }

            public Builder filter_type(Integer filter_type) {
                this.filter_type = filter_type;
                return this;
            }

            public Builder broadcast_type(Integer broadcast_type) {
                this.broadcast_type = broadcast_type;
                return this;
            }

            public Builder history_num(Integer history_num) {
                this.history_num = history_num;
                return this;
            }

            public Builder current_page(String current_page) {
                this.current_page = current_page;
                return this;
            }

            public Builder send_info(ByteString send_info) {
                this.send_info = send_info;
                return this;
            }

            @Override
            public LastFilter build() {
                // Like the outer builder, build checks nothing and leaves unset fields null.
                return new LastFilter(this);
            }
        }
    }

}
