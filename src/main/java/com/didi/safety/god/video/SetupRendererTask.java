package com.didi.safety.god.video;

import android.opengl.EGL14;

// Runs on the GL thread, where the EGL context is current.
class SetupRendererTask implements Runnable {

  final VideoRecorder recorder;
  final GlRenderer renderer;

  SetupRendererTask(VideoRecorder recorder, GlRenderer renderer) {
    this.recorder = recorder;
    this.renderer = renderer;
  }

  @Override public void run() {
    // Locks on the view so the renderer is set up and published as one step.
    synchronized (recorder.glView) {
      if (renderer != null) {
        // Uses the EGL context current on this thread, so the task must run through queueEvent.
        renderer.setup(EGL14.eglGetCurrentContext(), recorder.mode);
        recorder.renderer = renderer; // ready for use
      }
    }
  }

}
