package com.didi.sdk.business.api.ninetysixgzeaa;

/**
 * Handles the push messages of one type; the registered handlers are found through the service
 * loader.
 */
public interface ConnectionEvent {

    /** The push message type this handler takes. */
    int getMsgType();

    /** @param msg the message's payload as sent */
    void handlePushMsg(String msg) throws Exception;
}
