/*
 * Defines eleven integer constants, 1, 0 and -1 through -9, each named after its own value, so
 * changing a value means renaming its constant to stay consistent.
 */
package com.didi.payment.sign.sdk.open.constant;

public class MainViewEvent {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_5 = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;
}
