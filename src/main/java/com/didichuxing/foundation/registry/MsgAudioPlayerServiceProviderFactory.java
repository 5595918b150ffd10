/*
 * Makes MsgAudioPlayerServiceProviderImpl available through the Callable contract and through the
 * public create method, and keeps no state in this class.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MsgAudioPlayerServiceProviderImpl on every call. The call method hands the work to create.
 */
final class MsgAudioPlayerServiceProviderFactory implements Callable<com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayerServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayerServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the single construction point, so any change here applies to call as well, and every
     * invocation returns a new provider.
     */
    public com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayerServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayerServiceProviderImpl();
    }
}
