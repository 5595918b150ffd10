/*
 * Binds the shared home-message parsing and dispatch to the notice push type, passed up through
 * the constructor.
 */
package com.peltelin.driver.msg.push;

/** Hears the message-centre pushes of notices (msg_type "hh_notice") and puts them among the home messages. */
public class NoticeMsgPushListener extends HomeMsgPushListener {

    public static final String MSG_TYPE = "hh_notice";

    public NoticeMsgPushListener() {
        super(MSG_TYPE);
    }
}
