/*
 * Holds the settings for a face preview. It can only be assembled through the nested Builder,
 * because the constructor is private. Lifecycle events are forwarded by notifyStart and
 * notifyStop, which do nothing when no PreviewLifecycle was set.
 */
package com.didichuxing.diface.ninetysixgwscu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.didichuxing.diface.biz.bioassay.fpp.core.FppBioassay;

public class FacePreview {

    private Context context;

    private PreviewOptions options;

    private PreviewLifecycle lifecycle;

    private ReadyListener listener;

    private FppBioassay bioassay;

    private FacePreview() {

    }

    private void notifyStart() {
        if (lifecycle != null) lifecycle.start();
    }

    private void notifyStop() {
        if (lifecycle != null) lifecycle.stop();
    }

    public void bindView(GLSurfaceView view) {

    }


    public static class Builder {

        private FacePreview preview;

        /**
         * The builder creates its single FacePreview up front, and each setter writes into it. So
         * build returns that same object every time, and setters called after build still change
         * the preview already returned.
         */
        public Builder() {
            preview = new FacePreview();
        }

        public Builder setContext(Context context) {
            preview.context = context;
            return this;
        }

        public Builder setOptions(PreviewOptions options) {
            preview.options = options;
            return this;
        }

        public Builder setListener(ReadyListener listener) {
            preview.listener = listener;
            return this;
        }

        public Builder setLifecycle(PreviewLifecycle lifecycle) {
            preview.lifecycle = lifecycle;
            return this;
        }

        public FacePreview build() {
            return preview;
        }

    }

}
