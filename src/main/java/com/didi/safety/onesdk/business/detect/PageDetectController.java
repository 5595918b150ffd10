/*
 * Binds the capture core to one detect page. The constructor gives it the presenter's activity and
 * a default config, and open starts preview and detection on a GL surface. Both a preview failure
 * and any finished result go back to the presenter as a camera failure, and the start and stop
 * hooks do nothing.
 */
package com.didi.safety.onesdk.business.detect;

import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.DetectResult;
import com.didi.safety.onesdk.DetectView;
import com.didi.safety.onesdk.ninetysixagviol.DetectController;

/**
 * The capture core as a detect page runs it: the back camera in the page's preview; an end it
 * cannot go on from ends the page's session.
 */
class PageDetectController extends DetectController {

    private final DetectPresenter presenter;

    PageDetectController(DetectPresenter presenter) {
        super(presenter.activity, new com.didi.safety.onesdk.DetectConfig());
        this.presenter = presenter;
    }

    /** Opens the camera in the surface and starts it once the permission and the engine are there. */
    void open(final GLSurfaceView surface) {
        // This DetectView is the imported com.didi.safety.onesdk.DetectView, not this package's
        // interface of the same name; it reports ready once the surface is attached to a window.
        startDetection(new DetectView() {
            @Override
            public boolean isReady() {
                return surface.isAttachedToWindow();
            }

            @Override
            public boolean isShown() {
                return surface.isShown();
            }
        }, surface, null);
        // Mode 0, which getCameraIndex maps to camera 0 like every other mode.
        startDetect(0);
    }

    @Override
    public int getCameraIndex(int mode) {
        return 0;
    }

    @Override
    public void onPreviewFailed(int mode) {
        presenter.onCameraFailed();
    }

    @Override
    public void onStartDetect() {
    }

    @Override
    public void onStopDetect(int mode) {
    }

    @Override
    public void onResult(DetectResult result) {
        presenter.onCameraFailed();
    }
}
