package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.MsgAudioPlayerServiceProvider;

/**
 * The message audio player the service registry names; it plays through {@link SpiDepsApi}.
 */
public class MsgAudioPlayerServiceProviderImpl implements MsgAudioPlayerServiceProvider {
}
