/*
 * Fixes the msg_type filter; a subclass implements only onReceive and never sees other
 * message-centre types.
 */
package com.didi.sdk.foundation.push.didi.listener;

/** Hears the message-centre pushes of type "hh_register_result". */
public abstract class HhRegisterResultDiPushListener extends UnifyJsonDiPushListener {

    public static final String MSG_TYPE = "hh_register_result";

    protected HhRegisterResultDiPushListener() {
        super(MSG_TYPE);
    }
}
