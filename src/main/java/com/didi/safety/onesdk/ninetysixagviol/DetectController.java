/*
 * Drives a camera-based detection session. startDetect can first show a permission dialog through
 * CameraPermissionAct2 with a DetectCallback. startPreview then either creates the detector and
 * posts its init and start tasks to the worker thread, or posts a camera-open task. startDetection
 * builds a PreviewController on the GLSurfaceView, wires it to three listener objects built around
 * this controller, and ties cleanup to the hosting activity's lifecycle. The most recently
 * constructed controller sits in a static field that getInstance reads and destroy clears.
 * deliverCallback and deliverUpload hand worker results to the main thread through runOnMain, and
 * subclasses supply results, preview failure and start/stop hooks.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.Log;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.DetectResult;
import com.didi.safety.onesdk.DetectView;
import com.didichuxing.dfbasesdk.camera2.CameraPermissionAct2;
import com.didichuxing.security.safecollector.PackageResolver;

public abstract class DetectController {

    /**
     * Simple message holder, separate from com.didi.safety.onesdk.DetectConfig, which is the type
     * the constructor takes.
     */
    public static class DetectConfig {
        public String message;
    }
    private static final String TAG = "OneSDK";
    Context context;

    private PreviewController previewController;

    /**
     * Volatile, so a thread other than the one that constructed or destroyed a controller sees the
     * latest value or its clearing.
     */
    static volatile DetectController instance;

    private com.didi.safety.onesdk.DetectConfig config;

    com.didi.safety.onesdk.callback.FrameQueue frameQueue;

    com.didi.safety.onesdk.callback.FrameCallback frameCallback;

    com.didi.safety.onesdk.callback.StartCallback callback;

    // 提供错误的监听器
    com.didi.safety.onesdk.callback.ErrorListener errorListener;

    DetectView view;

    volatile boolean released = false;

    com.didichuxing.alphaonesdk.AlphaDetector alphaDetector;

    /**
     * When true, requestCameraPermission skips the dialog and goes straight to startPreview.
     */
    boolean started = false;

    /**
     * startFrameQueue moves from 0 to 1 only when a preview controller exists; resetDetection and
     * destroy put it back to 0, and isStarted reports whether it is 1.
     */
    int state = 0;//0 init 1 running

    /**
     * These listeners are built in field initializers around this controller, before the
     * constructor body runs, and startDetection hands the first two and the frame callback to each
     * new PreviewController.
     */
    private com.didi.safety.onesdk.listener.CameraStateListener alphaListener = new UploadCallback(this);
    private com.didi.safety.onesdk.listener.RecordResultListener stateListener = new ResultCallback(this);
    com.didi.safety.onesdk.listener.ResultListener resultListener = new CaptureResultListener(this);
    final FrameDetectCallback frameDetectCallback = new FrameDetectCallback(this);

    /**
     * Static, so the traces outlive the controller that recorded them; each new controller clears
     * both.
     */
    private static String startStackTrace;
    private static String finishStackTrace;

    /**
     * Registering here replaces any earlier instance without destroying it.
     */
    public DetectController(Context context, com.didi.safety.onesdk.DetectConfig config) {
        this.context = context;
        this.config = config;
        instance = this;
        startStackTrace = null;
        finishStackTrace = null;
    }

    /**
     * On a miss, records up to five caller frames (indexes 5 to 9). Debuggable apps log the last
     * destroy trace so the miss can be matched to where destroy ran, then throw; other apps get
     * null back.
     */
    public static DetectController getInstance() {
        if (instance == null) {
            startStackTrace = buildStackTrace(5, 10);
            // 仅在调试包中抛出异常
            if (PackageResolver.isDebuggable(OneSdkManager.getAppContext())) {
                if (finishStackTrace != null) {
                    Log.e(TAG, "finishStackTrace-------------------\n");
                    Log.e(TAG, finishStackTrace);
                    Log.e(TAG, "finishStackTrace-------------------");
                }
                throw new IllegalStateException("DetectProcess.inst is null");
            }
        }
        return instance;
    }

    public abstract void onPreviewFailed(int mode);

    protected boolean shouldCreateAlphaDetector(int mode) {
        return true;
    }

    public void onDetectPaused(int mode) {
    }

    protected boolean needsPermission(int modeAuto){
        return true;
    }

    public void onActivityPause() {
        onPause();
    }

    public void onPause() {
        onStartDetect();
    }

    public void onModeChanged(int mode) {
    }

    /**
     * Called with permission 0 before the check and with 1 when the controller is already started.
     */
    protected void onStep(int mode, int permission, String from) {

    }

    /**
     * The default of -1 makes startPreview call onPreviewFailed; subclasses return a non-negative
     * index to have the camera opened.
     */
    public int getCameraIndex(int mode) {
        return -1;
    }

    /**
     * A null context ends the flow with a NO_CONTEXT result and no dialog; otherwise the dialog
     * text comes from resources and DetectCallback receives the outcome along with the mode.
     */
    private void requestCameraPermission(final int mode) {
        if (context == null) {
            deliverResult(DetectResult.NO_CONTEXT);
            return;
        }
        onStep(mode, 0, null);
        if (started) {
            onStep(mode, 1, null);
            startPreview(mode);
            return;
        }
        // This local config is the dialog's; it shadows the controller's config field.
        CameraPermissionAct2.DialogConfig config = new CameraPermissionAct2.DialogConfig();
        Resources resources = context.getResources();
        config.instruction = getInstruction(mode);
        config.title = resources.getString(R.string.safety_onesdk_camera_title);
        config.message = resources.getString(R.string.safety_onesdk_open_camera_permission);
        config.settingText = resources.getString(R.string.safety_onesdk_go_setting);
        config.cancelText = resources.getString(R.string.safety_onesdk_cancel);
        CameraPermissionAct2.start(context, config,
                new DetectCallback(this, mode));
    }

    protected String getInstruction(int mode) {
        return context.getResources().getString(R.string.safety_onesdk_camera_instruction);
    }

    /**
     * The detector is created only once per controller, and its init runs on the worker thread;
     * once it reports success, detection starts again and the camera opens. A negative camera
     * index from getCameraIndex() (the default is -1) means no camera to open, so
     * onPreviewFailed() is called instead.
     */
    final void startPreview(int mode) {
        if (context == null){
            deliverResult(DetectResult.NO_CONTEXT);
            return;
        }
        // This branch returns without opening a camera. The init task is posted before the start
        // task, so on the shared worker handler the detector is initialized before detection
        // starts.
        if (alphaDetector == null && shouldCreateAlphaDetector(mode)) {
            alphaDetector = new com.didichuxing.alphaonesdk.AlphaDetector();
            com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new SdkInitTask(this));
            com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new StartDetectTask(this, mode, mode));
            return;
        }
        int cameraIndex = getCameraIndex(mode);
        if(cameraIndex >= 0){
            com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new OpenCameraTask(this, cameraIndex, mode));
        } else {
            onPreviewFailed(mode);
        }
    }


    // 核心方法
    public void startDetect(int mode) {
        // The subclass hears about the mode before any permission check or preview work.
        onModeChanged(mode);
        if (needsPermission(mode)) {
            requestCameraPermission(mode);
        } else {
            startPreview(mode);
        }
    }

    /**
     * The shared manager is destroyed only when its existing config has a different mode. With the
     * same mode the old instance is kept, but its config is still replaced and start is called
     * again.
     */
    private void prepareAlpha(int mode, com.didichuxing.alphaonesdk.AlphaManager.LoadListener listener){
        com.didichuxing.alphaonesdk.AlphaConfig oldConfig = com.didichuxing.alphaonesdk.AlphaManager.getInstance().getConfig();
        if(oldConfig != null && mode != oldConfig.getMode()){
            com.didichuxing.alphaonesdk.AlphaManager.getInstance().destroy(); // 销毁旧的算法， 重新创建一个
        }
        com.didichuxing.alphaonesdk.AlphaConfig config = new com.didichuxing.alphaonesdk.AlphaConfig.Builder()
            .setContext(context)
            .setMode(mode)
            .setDebug(PackageResolver.isDebuggable(context))
            .build();
        com.didichuxing.alphaonesdk.AlphaManager.getInstance().setConfig(config);
        com.didichuxing.alphaonesdk.AlphaManager.getInstance().start(listener, mode);
    }

    public abstract void onStartDetect();

    public abstract void onStopDetect(int mode);

    public void stopDetect(int mode) {
        onStopDetect(mode);
    }

    /**
     * @param callback call back for auto focus
     */
    public void autoFocus(Camera.AutoFocusCallback callback) {
        // Does nothing before startDetection or after destroy, because no preview controller
        // exists then.
        if (previewController != null) {
            previewController.autoFocus(callback);
        }
    }

    // 开始检测
    public void startDetection(DetectView view, GLSurfaceView glSurfaceView, com.didi.safety.onesdk.callback.ErrorListener errorListener) {
        // A fresh PreviewController is built on every call. An exception from initDetect goes to
        // the error listener, or becomes a CAMERA_ERROR result when none was given. Activity
        // lifecycle callbacks are registered only when init reports success.
        this.view = view;
        this.errorListener = errorListener;
        previewController = new PreviewController(config, context, glSurfaceView);
        previewController.setOutputListener(alphaListener);
        previewController.setResultSink(stateListener);
        previewController.setDetectCallback(frameDetectCallback);
        boolean succcess = false;
        try {
            succcess = previewController.initDetect();
        } catch (Throwable e) {
            if (errorListener != null) {
                errorListener.onError(e);
            } else {
                deliverResult(DetectResult.CAMERA_ERROR);
            }
        }
        if (succcess) {
            registerActivityCallbacks(glSurfaceView);
            com.didichuxing.dfbasesdk.utils.LogUtils.log(TAG, "startDetection success " + succcess);
        }

    }

    /**
     * Reports 0 when no preview controller exists.
     */
    public int getPreviewState() {
        if (previewController != null) {
            return previewController.getState();
        }
        return 0;
    }

    public void resumeDetection() {
        // Resumes only when the view is ready and the preview is already running; otherwise the
        // call is a no-op.
        if (view.isReady()) {
            if (previewController != null && previewController.isRunning()) {
                previewController.resumeCamera();
            }
        }
    }

    public void startWithCallback(final com.didi.safety.onesdk.callback.StartCallback callback) {
        // Acts only from a not-running preview. It stores the callback and marks the preview
        // running before starting the camera.
        if (view.isReady()) {
            if (previewController != null && !previewController.isRunning()) {
                this.callback = callback;
                previewController.markRunning();
                startCameraSafely();
            }
        }
    }

    public boolean isPreviewRunning() {
        return previewController != null && previewController.isRunning();
    }

    public boolean isStarted() {
        return 1 == state;
    }

    // 开始将加入到队列中的图片发送
    public void startFrameQueue(com.didi.safety.onesdk.callback.FrameQueue frameQueue, com.didi.safety.onesdk.model.CaptureStep[] bitmaps) {
        // Ignored while state is 1. The queue is stored even without a preview controller, but in
        // that case state stays 0 and no frames are queued.
        if (state != 0) {
            return;
        }
        this.frameQueue = frameQueue;
        if (previewController != null) {
            state = 1; // start
            previewController.queueFrames(bitmaps);
        }
    }

    /**
     * Returning to state 0 lets a later startFrameQueue run again.
     */
    public void resetDetection() {
        if (previewController != null) {
            state = 0;
            previewController.pauseCamera();
        }
    }

    /**
     * Installing a frame callback also stops the current preview.
     */
    public void setFrameCallback(com.didi.safety.onesdk.callback.FrameCallback callback) {
        frameCallback = callback;
        if (previewController != null) {
            previewController.stopPreview();
        }
    }

    /**
     * After destroy clears the static instance, results are dropped instead of reaching onResult.
     */
    void deliverResult(DetectResult result) {
        if (instance != null) {
            onResult(result);
        }
    }

    /**
     * The static instance is cleared first, so results delivered through deliverResult from here
     * on are dropped. The detector release task is posted only if a detector was ever created. All
     * references are then cleared, so calls that check previewController become no-ops.
     */
    public void destroy() {
        instance = null;
        com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new DestroyTask(this));
        released = false;
        if (alphaDetector != null) {
            com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new AlphaReleaseTask(this));
        }
        OneSdkManager.release(context);
        // 清空队列
        frameQueue = null;
        frameCallback = null;
        errorListener = null;
        view = null;
        context = null;
        config = null;
        state = 0;
        resultListener = null;
        if (previewController != null) {
            previewController.clearState();
            previewController = null;
        }

        // Keeps up to eight frames (indexes 5 to 12) so a later getInstance miss can log where
        // destroy was called.
        finishStackTrace = buildStackTrace(5, 13);
    }

    /**
     * Copies frames from index start up to but not including end, capped at the array length, as
     * one "Class.method" line each. For example, start 5 and end 10 on a 7-frame stack yields two
     * lines (indexes 5 and 6). Any Throwable stops the loop, and the lines built so far are
     * returned.
     */
    private static String buildStackTrace(int start, int end) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = start; i < elements.length && i < end; i++) {
                StackTraceElement element = elements[i];
                builder.append(element.getClassName() + "." + element.getMethodName() + "\n");
            }
        } catch (Throwable e) {
        }
        return builder.toString();
    }

    public static String getFinishStackTrace() {
        return finishStackTrace;
    }

    public static String getStartStackTrace() {
        return startStackTrace;
    }

    public abstract void onResult(DetectResult result);

    protected void onFinished(boolean succeed, int mode, int group, String desc) {
    }

    /**
     * Lets other classes in this package run a task on the owner's main thread.
     */
    static void postToCallback(DetectController owner, Runnable task) {
        owner.runOnMain(task);
    }

    /**
     * Already on the main looper, the task runs inline and synchronously; from any other thread it
     * is posted to the UI handler and runs later.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            com.didi.sdk.util.UiThreadHandler.post(runnable);
        }
    }

    /**
     * Uses the same error routing as startDetection: the error listener if set, otherwise a
     * CAMERA_ERROR result.
     */
    final void startCameraSafely() {
        if (previewController != null) {
            try {
                previewController.startCamera();
            } catch (Throwable e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                } else {
                    deliverResult(DetectResult.CAMERA_ERROR);
                }
            }
        }
    }

    /**
     * Stop comes before resume, so the camera is reopened rather than resumed while still open.
     */
    final void restartCamera() {
        if (previewController != null) {
            previewController.stopCamera();
            previewController.resumeCamera();
        }
    }

    /**
     * The preview controller is released but the reference is kept; only destroy clears it.
     */
    final void onActivityDestroyed() {
        if (previewController != null) {
            previewController.release();
        }
    }

    public void pauseDetect() {
        if (previewController != null) {
            previewController.pauseCamera();
        }
    }

    public void resumeDetect() {
        if (previewController != null) {
            previewController.resumeCamera();
        }
    }

    /**
     * A null callback makes the call a no-op, and a null image reports code -1. A negative
     * algorithm is answered at once on the caller's thread. For example, -2 gives code -2, the
     * message "darkMarkAlgo is -2", and data from ImageUtils when cacheDir is set, or the raw
     * bytes when it is not. Non-negative values go to the worker thread.
     */
    public void processImage(byte[] bytes, int darkMarkAlgo, String cacheDir, com.didi.safety.onesdk.callback.ImageCallback callback) {
        if (callback == null) {
            return;
        }
        if (bytes == null) {
            com.didi.safety.onesdk.callback.ImageCallback.Result result = new com.didi.safety.onesdk.callback.ImageCallback.Result();
            result.data = null;
            result.message = "jpg is null";
            result.code = -1;
            callback.onResult(result);
            return;
        }
        if (darkMarkAlgo < 0) {
            com.didi.safety.onesdk.callback.ImageCallback.Result result = new com.didi.safety.onesdk.callback.ImageCallback.Result();
            if (cacheDir != null) {
                result.data = com.didi.safety.onesdk.image.ImageUtils.process(context, bytes, cacheDir);
            } else {
                result.data = bytes;
            }
            result.message = "darkMarkAlgo is " + darkMarkAlgo;
            result.code = darkMarkAlgo;
            callback.onResult(result);
            return;
        }
        com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new ImageProcessTask(this, darkMarkAlgo, bytes, cacheDir, callback));
    }

    /**
     * Worker-side image results come back through here so the callback runs on the main thread.
     */
    void deliverCallback(com.didi.safety.onesdk.callback.ImageCallback.Result response, com.didi.safety.onesdk.callback.ImageCallback callback) {
        runOnMain(new ResultDeliveryTask(this, callback, response));
    }

    /**
     * Registration needs an Activity behind the view; other contexts skip it. The callbacks are
     * application-wide, so ViewAttachListener unregisters them when the view detaches.
     */
    private void registerActivityCallbacks(GLSurfaceView glSurfaceView) {
        Context context = glSurfaceView.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        ActivityLifecycleListener callbacks = new ActivityLifecycleListener(this, activity);
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(callbacks);
        ViewAttachListener listener = new ViewAttachListener(this, glSurfaceView, application, callbacks);
        glSurfaceView.addOnAttachStateChangeListener(listener);
    }

    public void upload(byte[] buffer, int type, String tag, com.didi.safety.onesdk.net.UploadListener callback) {
        com.didi.safety.onesdk.util.WorkThreadHandler.getInstance().post(new UploadTask(this, type, buffer, tag, callback));
    }

    /** A null answer or one whose code is not success reaches the listener as NO_RESULT. */
    void deliverUpload(final com.didi.safety.onesdk.net.UploadListener.Response response, final com.didi.safety.onesdk.net.UploadListener callback) {
        runOnMain(() -> {
            if (response != null && response.code == com.didi.safety.onesdk.ResultCode.SUCCESS.code) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(com.didi.safety.onesdk.ResultCode.NO_RESULT);
            }
        });
    }

    /**
     * Paths are dropped when no preview controller exists.
     */
    public void onPathsReady(String[] paths) {
        if (previewController != null) {
            previewController.onPathsReady(paths);
        }
    }

}
