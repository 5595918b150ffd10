package com.didi.sdk.business.audiorecorder.push;

import com.didi.sdk.business.api.listener.MessageListener;

/**
 * The recording module's listener of pushed messages that the service registry names (a stop of recording); the message dispatcher declares no calls yet.
 */
public class RecordStopMessageListener implements MessageListener {
}
