/*
 * Records GL rendering into a video file through a VideoWriter. Each start method builds a writer,
 * queues a GlRenderer setup onto the GL thread, then prepares and starts the writer. The renderer
 * field stays null until that queued task runs, so matrix updates and release do nothing before
 * then.
 */
package com.didi.safety.god.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.didi.safety.god.manager.SdkRegistry;

import java.io.IOException;

/**
 * Wraps VideoWriter with a GLSurfaceView.
 */
public class VideoRecorder {

  public interface RecordListener {
    /**
     * 录制完成的回调
     */
    void onFinish();

    /**
     * 录制失败的回调
     * @param e 失败原因
     */
    void onError(Exception e);
  }

  GLSurfaceView glView;
  GlRenderer renderer; // Current active renderer.

  private VideoWriter writer;
  private int videoWidth;
  private int videoHeight;
  private final float[] mvpMatrix = new float[16];
  RecordListener listener;

  /**
   * Set before the writer is built; the queued setup task reads it when configuring the renderer.
   */
  int mode;

  /**
   * Portrait swaps the sides, so 640x480 yields a 480x640 video, and the fixed matrix gets a
   * 180-degree rotation about z.
   */
  public VideoRecorder(int videoWidth, int videoHeight, boolean isLandscape, GLSurfaceView glSurfaceView) {
    if (isLandscape) {
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
    } else {
      this.videoWidth = videoHeight;
      this.videoHeight = videoWidth;
    }
    glView = glSurfaceView;
    Matrix.setIdentityM(mvpMatrix, 0);

    if(isLandscape){
      Matrix.rotateM(mvpMatrix, 0, 0,  0, 0, 1);
    } else {
      Matrix.rotateM(mvpMatrix, 0, 180,  0, 0, 1);
    }
  }

  public void setListener(RecordListener listener) {
    this.listener = listener;
  }

  /**
   * 开始录制
   *
   * @param context 上下文
   * @param mode 渲染器使用的模式
   */
  public void start(Context context, final int mode) {
    this.mode = mode;
    try {
      writer = new VideoWriter(context, ".mp4");
      queueRendererSetup(new GlRenderer(writer, writerListener, videoWidth, videoHeight));
      writer.prepare();
      writer.start();
    } catch (IOException e) {
      writer = null;
      if (listener != null) {
        listener.onError(e);
      }
    }
  }


  /**
   * 开始录制
   *
   * @param context 上下文
   * @param mode 渲染器使用的模式
   * @param name 录制视频的路径
   */
  public void startWithFileName(Context context, final int mode, final String name) {
    this.mode = mode;
    try {
      writer = new VideoWriter(context, name, ".log");
      double ratio = SdkRegistry.getInstance().getConfig().ratio;

      // scale the video size down, keeping both sides even
      if (ratio > 0 && ratio < 1) {
        // Halving then doubling the rounded size keeps it even: 725 at ratio 0.5 rounds 362.5 to
        // 363, then 181*2 gives 362.
        int fixVideoWidth = (int) (Math.round(videoWidth * ratio) / 2) * 2;
        int fixVideoHeight = (int) (Math.round(videoHeight * ratio) / 2) * 2;
        queueRendererSetup(new GlRenderer(writer, writerListener, fixVideoWidth, fixVideoHeight));
      } else {
        queueRendererSetup(new GlRenderer(writer, writerListener, videoWidth, videoHeight));
      }

      writer.prepare();
      writer.start();
    } catch (IOException e) {
      writer = null;
      if (listener != null) {
        listener.onError(e);
      }
    }
  }

  /**
   * 停止录制
   */
  public void stop() {
    // Reading the field once into a local keeps the null check and the call on the same writer.
    VideoWriter writerTmp = writer;
    if (writerTmp != null) {
      writerTmp.stop();
    }
  }

  /**
   * set up a new gl renderer on the gl thread
   */
  private void queueRendererSetup(GlRenderer renderer) {
    // The task runs on the GL thread and publishes the renderer to the field under a lock on
    // glView.
    glView.queueEvent(new SetupRendererTask(this, renderer));
  }

  /**
   * 更新渲染器的model和mvp矩阵
   */
  public void updateMatrices(float[] model, float[] mvp) {
    GlRenderer rendererTmp = renderer;
    if (rendererTmp != null) {
      rendererTmp.updateMatrices(model, mvp);
    }
  }

  // mvpMatrix holds the fixed orientation rotation
  public void setTransform(float[] transform) {
    // The given transform becomes the model matrix.
    GlRenderer rendererTmp = renderer;
    if (rendererTmp != null) {
      rendererTmp.updateMatrices(transform, mvpMatrix);
    }
  }

  /**
   * 释放渲染器
   */
  public void release() {
    GlRenderer rendererTmp = renderer;
    if (rendererTmp != null) {
      rendererTmp.release();
    }
  }

  /**
   * One listener instance is shared by every renderer this recorder creates.
   */
  private final GlRenderer.Listener writerListener = new WriterCallback(this);

  public String finishAndGetPath() {
    VideoWriter writerTmp = writer;
    if (writerTmp != null) {
      // Clearing the field makes a second call return null.
      String path = writerTmp.finish();
      writer = null;

      return path;
    }
    return null;
  }
}
