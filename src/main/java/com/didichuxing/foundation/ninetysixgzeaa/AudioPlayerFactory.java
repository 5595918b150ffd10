package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new AudioPlayerProvider on every call. The call method hands the work to create.
 */
final class AudioPlayerFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.foundation.msg_audio_player.AudioPlayerProvider create() throws Exception {
    return new com.didi.sdk.foundation.msg_audio_player.AudioPlayerProvider();
  }
}
