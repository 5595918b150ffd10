/*
 * Both events check the recorder's listener first, so with none set the finish or error is
 * dropped. Nothing is kept for a listener set later.
 */
package com.didi.safety.god.video;

/** Passes the writer's outcome on to the listener the recorder holds at that moment. */
class WriterCallback implements GlRenderer.Listener {
  final VideoRecorder recorder;

  WriterCallback(VideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public void onFinish() {
    if (recorder.listener != null) {
      recorder.listener.onFinish();
    }
  }

  @Override
  public void onError(Exception e) {
    if (recorder.listener != null) {
      recorder.listener.onError(e);
    }
  }
}
