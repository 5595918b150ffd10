package com.didi.sdk.business.api;

/**
 * Plays the audio of pushed messages. The service registry names its implementation; the members come with it.
 */
public interface MsgAudioPlayerServiceProvider {
}
