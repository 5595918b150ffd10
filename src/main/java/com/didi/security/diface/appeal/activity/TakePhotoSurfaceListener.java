/*
 * Links the TextureView lifecycle to the camera. When the surface becomes available, it is stored
 * on the activity for the reset listener to reuse, and the camera preview starts on it.
 */
package com.didi.security.diface.appeal.activity;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class TakePhotoSurfaceListener implements TextureView.SurfaceTextureListener {
    final TakePhotoAct activity;
    TakePhotoSurfaceListener(final TakePhotoAct act) {
        this.activity = act;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.surfaceTexture = surface;
        activity.cameraManager.startPreview(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing here
        // frees it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
