package com.peltelin.driver.msg.push;

import com.didi.sdk.business.api.listener.MessageListener;

/**
 * The driver app's listener of pushed messages that the service registry names; the message
 * dispatcher declares no calls yet.
 */
public class DriverMessageListener implements MessageListener {
}
