/*
 * Declares int message type constants; only their numeric values are defined.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

public interface MsgType {
    int MSG_TYPE_2 = 2;
    int MSG_TYPE_4 = 4;
    int MSG_TYPE_5 = 5;
    int MSG_TYPE_7 = 7;
    int MSG_TYPE_8 = 8;
    int MSG_TYPE_11 = 11;
    int MSG_TYPE_12 = 12;
    int MSG_TYPE_1 = 1;
    int MSG_TYPE_2011 = 2011;
}
