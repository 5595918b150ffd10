package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new AudioRecorderProvider on every call. The call method hands the work to create.
 */
final class AudioRecorderFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderProvider create() throws Exception {
    return new com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderProvider();
  }
}
