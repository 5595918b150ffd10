package com.didi.sdk.business.audiorecorder.push;

import com.didi.sdk.business.api.listener.MessageListener;

/**
 * The recording module's listener of pushed messages that the service registry names (a start of recording); the message dispatcher declares no calls yet.
 */
public class RecordStartMessageListener implements MessageListener {
}
