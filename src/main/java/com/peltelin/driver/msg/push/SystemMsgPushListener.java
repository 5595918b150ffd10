/*
 * Binds the shared home-message parsing and dispatch to the system-message push type, passed up
 * through the constructor.
 */
package com.peltelin.driver.msg.push;

/** Hears the message-centre pushes of system messages (msg_type "hh_system") and puts them among the home messages. */
public class SystemMsgPushListener extends HomeMsgPushListener {

    public static final String MSG_TYPE = "hh_system";

    public SystemMsgPushListener() {
        super(MSG_TYPE);
    }
}
