/*
 * Groups four integer type values, 1, 13, 24 and 28, under a nested Type holder named by value.
 */
package com.didi.payment.sign.sdk.open.constant;

public class SignOpenConstants {

    public static class Type{
        public static final int VALUE_1 = 1;
        public static final int VALUE_13 = 13;
        public static final int VALUE_24 = 24;
        public static final int VALUE_28 = 28;
    }
}
