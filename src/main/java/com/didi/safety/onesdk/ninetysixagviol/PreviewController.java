/*
 * Wraps a CameraController bound to a GLSurfaceView, sends preview frames to a FrameDetector while
 * a running flag is set, and works through a queue of capture steps. queueFrames loads the steps
 * and applies the first one. Each onPhotoSaved collects the saved file and applies the next step;
 * once the queue is empty it hands a copy of all collected files plus log data to the
 * RecordResultListener. Camera events go to the CameraStateListener and detector results to the
 * FrameResultListener. initDetect must run before frames arrive, because it creates the detector.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.DetectConfig;
import com.didi.safety.onesdk.camera.CameraController;
import com.didi.safety.onesdk.core.camera.CameraCallback;
import com.didi.safety.onesdk.core.detect.DetectListener;
import com.didi.safety.onesdk.detector.FrameDetector;
import com.didi.safety.onesdk.listener.CameraStateListener;
import com.didi.safety.onesdk.listener.FrameResultListener;
import com.didi.safety.onesdk.listener.RecordResultListener;
import com.didi.safety.onesdk.model.CaptureStep;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.storage.StorageUtils;
import com.didichuxing.dfbasesdk.utils.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewController implements CameraCallback, DetectListener {
    /**
     * Capture steps not yet applied; the head is polled each time a new step starts.
     */
    private Queue<CaptureStep> pendingFrames;
    /**
     * Files gathered across the current step sequence; emptied by each queueFrames call and by
     * clearState.
     */
    private List<File> savedFiles;
    CameraStateListener _watcherCb;
    DetectConfig config;
    /**
     * Gate for frame detection: markRunning sets it, and markStopped clears it, as do stopCamera
     * and release when auto-detect is on.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    CameraController _cameraOpen;
    /**
     * Volatile, so a listener set from one thread is visible to whichever thread delivers detect
     * results.
     */
    volatile FrameResultListener detectCallback;
    Context context;
    private FrameDetector detector;
    GLSurfaceView glView;
    RecordResultListener _cameraStateCb;

    /**
     * Registers this object as the camera's callback at construction, so camera events reach the
     * callback methods below.
     */
    public PreviewController(DetectConfig detectConfig, Context context, GLSurfaceView gLSurfaceView) {
        this.config = detectConfig;
        this.context = context;
        this.glView = gLSurfaceView;
        this._cameraOpen = new CameraController(context, gLSurfaceView, detectConfig);
        this._cameraOpen.setCallback(this);
        this.pendingFrames = new LinkedList();
        this.savedFiles = new LinkedList();
    }

    public int getState() {
        return this._cameraOpen.getState();
    }

    /**
     * Opens the camera with the config's detect mode and options, then creates the detector
     * whether or not the open succeeded, and returns the open result. If open throws, the detector
     * is never created.
     */
    public boolean initDetect() throws Throwable {
        boolean opened = this._cameraOpen.open(this.config.getDetectMode(), this.config.getCameraOptions());
        this.detector = new FrameDetector(this);
        return opened;
    }

    public void markRunning() {
        this.running.set(true);
    }

    public void markStopped() {
        this.running.set(false);
    }

    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * Drops earlier steps and files, enqueues the given steps in order, then polls the first step
     * and applies its photo info (if any) and its mode. Example: steps A, B, C mean A is applied
     * now and B and C wait for later onPhotoSaved calls.
     */
    public void queueFrames(CaptureStep[] steps) {
        if (this.pendingFrames != null) {
            this.pendingFrames.clear();
        }
        if (this.savedFiles != null) {
            this.savedFiles.clear();
        }
        if (this.pendingFrames.isEmpty()) {
            for (CaptureStep step : steps) {
                this.pendingFrames.add(step);
            }
        }
        if (this._cameraOpen != null) {
            CaptureStep poll = this.pendingFrames.poll();
            if (poll != null && poll.hasPhotoInfo) {
                setPhotoInfo(poll.photoName, poll.photoPath, poll.photoWidth, poll.photoHeight);
            }
            this._cameraOpen.setMode(poll.mode);
        }
    }

    private void setMode(int mode) {
        if (this._cameraOpen != null) {
            this._cameraOpen.setMode(mode);
        }
    }

    public void pauseCamera() {
        if (this._cameraOpen != null) {
            this._cameraOpen.pause();
        }
    }

    public void resumeCamera() {
        if (this._cameraOpen != null) {
            this._cameraOpen.resume();
        }
    }

    public void pausePreview() {
        if (this._cameraOpen != null) {
            this._cameraOpen.pausePreview();
        }
    }

    public void autoFocus(Camera.AutoFocusCallback autoFocusCallback) {
        if (this._cameraOpen != null) {
            this._cameraOpen.autoFocus(autoFocusCallback);
        }
    }

    public void stopPreview() {
        if (this._cameraOpen != null) {
            this._cameraOpen.stopPreview();
        }
    }

    public void setPhotoInfo(String name, String path, int width, int height) {
        if (this._cameraOpen != null) {
            this._cameraOpen.setPhotoInfo(name, path, width, height);
        }
    }

    @Override
    public void onCameraOpened() {
        if (this._watcherCb != null) {
            this._watcherCb.onOpened();
        }
    }

    @Override
    public void onError(Exception exc) {
        if (this._watcherCb != null) {
            this._watcherCb.onError(exc);
        }
    }

    @Override
    public void onMessage(String str) {
        if (this._watcherCb != null) {
            this._watcherCb.onMessage(str);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame is processed only when auto-detect is on, running is set, and the skip check
        // passes. Pass-through mode sends the raw bytes straight to the result listener with a
        // null bean.
        if (this.config.isAutoDetect() && this.running.get() && !needsRetry()) {
            if (this.config.isPassThrough()) {
                onDetectResult(data, (DetectResultBean) null);
            } else if (this.config.getDetectMode() == 0) {
                // Mode 0 passes a rotation of 270 for the front camera or 90 for the back; mode 1
                // passes 0; any other mode drops the frame. Width and height come from the
                // camera's current preview size.
                int i = 270;
                if (this.config.isBackCamera()) {
                    i = 90;
                }
                this.detector.detect(data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height, this.config.getDetectType(), this.config.getDetectThreshold(), this.config.getDetectOptions(), i);
            } else if (this.config.getDetectMode() == 1) {
                this.detector.detect(data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height, this.config.getDetectType(), this.config.getDetectThreshold(), this.config.getDetectOptions(), 0);
            }
        }
    }

    // Frames are skipped while the camera is in state 3, if the config asks for it.
    private boolean needsRetry() {
        return this.config.isSkipWhileCapturing() && 3 == getState();
    }

    public void setOutputListener(CameraStateListener listener) {
        this._watcherCb = listener;
    }

    public void setResultSink(RecordResultListener sink) {
        this._cameraStateCb = sink;
    }

    public void setDetectCallback(FrameResultListener callback) {
        this.detectCallback = callback;
    }

    /**
     * When a header is configured in photo mode, the header is written in front of the saved
     * photo. The whole file is read into memory, the header is written at offset 0, and the old
     * content follows it. Example: a 10-byte header and a 1000-byte photo give a 1010-byte file
     * whose original bytes start at offset 10.
     */
    @Override
    public void onPhotoSaved(DetectRecord detectRecord) {
        RandomAccessFile randomAccessFile = null;
        if (this.config.getFileHeader() != null && this.config.isPhotoMode()) {
            // Prepend the configured header to the saved photo file.
            try {
                byte[] bytes = this.config.getFileHeader().getBytes(Charset.forName("UTF-8"));
                // The "rws" mode makes each write reach storage synchronously, covering both
                // content and metadata.
                randomAccessFile = new RandomAccessFile(detectRecord.getPhotoFile().getAbsolutePath(), "rws");
                int length = (int) randomAccessFile.length();
                int headerLength = bytes.length;
                byte[] content = new byte[length];
                randomAccessFile.read(content, 0, length);
                randomAccessFile.seek(0);
                randomAccessFile.write(bytes);
                randomAccessFile.seek((long) bytes.length);
                randomAccessFile.write(content);
            } catch (Exception e) {
            } finally {
                FileUtils.closeQuietly(randomAccessFile);
            }
        }
        // An empty queue means this save was the last step: the file is added and the full list is
        // delivered along with the record's log data.
        if (this.pendingFrames.isEmpty()) {
            if (this.config.isPhotoMode()) {
                this.savedFiles.add(detectRecord.getPhotoFile());
            } else {
                this.savedFiles.add(detectRecord.getVideoFile());
            }
            // A copy is passed so that a later clear of savedFiles in queueFrames or clearState
            // does not change what the listener received.
            this._cameraStateCb.onResult(this.savedFiles != null ? new LinkedList(this.savedFiles) : null, detectRecord.getLogData());
            return;
        }
        // More steps remain: keep this file, then apply the next step's photo info and mode.
        // Example: once A is saved while B and C are queued, A's file is kept and B becomes
        // current.
        if (this.config.isPhotoMode()) {
            this.savedFiles.add(detectRecord.getPhotoFile());
        } else {
            this.savedFiles.add(detectRecord.getVideoFile());
        }
        CaptureStep poll = this.pendingFrames.poll();
        if (poll != null && poll.hasPhotoInfo) {
            setPhotoInfo(poll.photoName, poll.photoPath, poll.photoWidth, poll.photoHeight);
        }
        setMode(poll.mode);
    }

    /**
     * Each of these recording events goes straight to the sink, so setResultSink must be called
     * before recording starts.
     */
    @Override
    public void onStarted() {
        this._cameraStateCb.onStarted();
    }

    @Override
    public void onData(byte[] data) {
        this._cameraStateCb.onData(data);
    }

    @Override
    public void onThrowable(Throwable th) {
        this._cameraStateCb.onThrowable(th);
    }

    @Override
    public void onException(Exception exc) {
        this._cameraStateCb.onException(exc);
    }

    public void startCamera() throws Throwable {
        if (this._cameraOpen != null) {
            this._cameraOpen.start();
        }
    }

    /**
     * Stops the camera; the running flag is cleared only in auto-detect mode, where frames depend
     * on it.
     */
    public void stopCamera() {
        if (this._cameraOpen != null) {
            this._cameraOpen.stop();
        }
        if (this.config.isAutoDetect()) {
            this.running.set(false);
        }
    }

    /**
     * Releases the camera, clears running in auto-detect mode, then runs clearState, which leaves
     * config and context null. After that, onPathsReady returns without doing anything.
     */
    public void release() {
        if (this._cameraOpen != null) {
            this._cameraOpen.release();
        }
        if (this.config != null && this.config.isAutoDetect()) {
            this.running.set(false);
        }
        clearState();
    }

    /**
     * The cache directory is deleted before context is set to null, because the deletion needs the
     * context to locate it.
     */
    public void clearState() {
        deleteCacheDir(this.context);
        this._cameraOpen.destroy();
        this.config = null;
        this.context = null;
        this.savedFiles.clear();
        this.pendingFrames.clear();
    }

    private void deleteCacheDir(Context cacheContext) {
        File cacheDir = StorageUtils.getCacheDir(cacheContext);
        if (cacheDir != null && cacheDir.exists()) {
            FileUtils.delete(cacheDir);
        }
    }

    /**
     * Called both by the detector and directly by pass-through mode, and forwards to whichever
     * listener was set last.
     */
    @Override
    public void onDetectResult(byte[] data, DetectResultBean detectResultBean) {
        this.detectCallback.onFrameResult(data, detectResultBean);
    }

    /**
     * Stores the paths in the config unless clearState has already set it to null.
     */
    public void onPathsReady(String[] paths) {
        if (this.config != null) {
            this.config.setPaths(paths);
        }
    }
}
