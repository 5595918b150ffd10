/*
 * Fixes the msg_type filter, so a subclass implements only onReceive and gets this type's JSON
 * body or null.
 */
package com.didi.sdk.foundation.push.didi.listener;

/** Hears the message-centre pushes of type "hh_marketing". */
public abstract class HhMarketingMsgDiPushListener extends UnifyJsonDiPushListener {

    public static final String MSG_TYPE = "hh_marketing";

    protected HhMarketingMsgDiPushListener() {
        super(MSG_TYPE);
    }
}
