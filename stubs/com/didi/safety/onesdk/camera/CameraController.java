// Stands for the OneSDK camera device (open, preview frames, photo capture). No real camera is
// driven: the frames and photos are what a run or test hands it through handFrame and shoot.
package com.didi.safety.onesdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.core.camera.CameraCallback;
import com.didi.safety.onesdk.ninetysixagviol.DetectRecord;

import java.io.File;
import java.io.FileOutputStream;

public class CameraController {
    /** The controller last opened, which handFrame and shoot reach. */
    static CameraController current;

    private CameraCallback callback;
    private Camera camera;
    private int state;
    private int mode;
    private String photoName = "photo";
    private String photoPath;
    private final Context context;

    public CameraController(Context context, GLSurfaceView view, Object config) {
        this.context = context;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /** 0 closed, 1 opened, 2 previewing, 3 capturing. */
    public int getState() {
        return state;
    }

    public boolean open(int detectMode, int options) {
        camera = Camera.open(0);
        state = 1;
        current = this;
        callback.onCameraOpened();
        return true;
    }

    /** Begins capturing the next step in the given mode; the callback hears it started. */
    public void setMode(int mode) {
        this.mode = mode;
        callback.onStarted();
    }

    public void setPhotoInfo(String name, String path, int width, int height) {
        photoName = name;
        photoPath = path;
    }

    public void start() {
        state = 2;
    }

    public void stop() {
        state = 1;
    }

    public void pause() {
        state = 1;
    }

    public void resume() {
        state = 2;
    }

    public void pausePreview() {
        state = 1;
    }

    public void stopPreview() {
        state = 1;
    }

    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (cb != null) {
            cb.onAutoFocus(true, camera);
        }
    }

    public void release() {
        state = 0;
    }

    public void destroy() {
        state = 0;
        if (current == this) {
            current = null;
        }
    }

    /** Hands one preview frame to the open camera's callback. */
    public static void handFrame(byte[] data) {
        if (current != null && current.state >= 1) {
            current.callback.onPreviewFrame(data, current.camera);
        }
    }

    /** Takes the current step's photo: the bytes go to its file and the callback hears it saved. */
    public static void shoot(byte[] jpeg) throws Exception {
        CameraController c = current;
        File dir = c.photoPath != null ? new File(c.photoPath) : c.context.getCacheDir();
        dir.mkdirs();
        File base = new File(dir, c.photoName + "_" + c.mode);
        FileOutputStream out = new FileOutputStream(base.getAbsolutePath() + ".jpg");
        out.write(jpeg);
        out.close();
        c.callback.onPhotoSaved(new DetectRecord(base, ("mode=" + c.mode).getBytes("UTF-8")));
    }
}
