// Stand-in for the IM SDK (not rebuilt): the actions and extras of the SDK's local broadcasts.
package com.didi.beatles.im.event;

public final class IMEventDispatcher {

    /** Sent (in-process) when a new message should be read aloud; the message is IM_MESSAGE_EXTRA. */
    public static final String RECEIVE_MESSAGE_TO_TTS_ACTION = "receive_message_to_tts_action";
    public static final String IM_MESSAGE_EXTRA = "im_message";

    private IMEventDispatcher() {
    }
}
