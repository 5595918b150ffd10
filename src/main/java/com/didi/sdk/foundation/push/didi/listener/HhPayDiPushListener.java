/*
 * Fixes the msg_type filter; a subclass implements only onReceive, for bodies of this type.
 */
package com.didi.sdk.foundation.push.didi.listener;

/** Hears the message-centre pushes of type "hh_pay". */
public abstract class HhPayDiPushListener extends UnifyJsonDiPushListener {

    public static final String MSG_TYPE = "hh_pay";

    protected HhPayDiPushListener() {
        super(MSG_TYPE);
    }
}
