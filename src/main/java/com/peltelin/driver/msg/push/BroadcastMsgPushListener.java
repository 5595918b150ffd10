/*
 * Adds no behaviour of its own: it only passes MSG_TYPE to HomeMsgPushListener, which does all the
 * handling.
 */
package com.peltelin.driver.msg.push;

/** Hears the message-centre pushes of broadcast messages (msg_type "hh_broadcast") and puts them among the home messages. */
public class BroadcastMsgPushListener extends HomeMsgPushListener {

    public static final String MSG_TYPE = "hh_broadcast";

    public BroadcastMsgPushListener() {
        super(MSG_TYPE);
    }
}
