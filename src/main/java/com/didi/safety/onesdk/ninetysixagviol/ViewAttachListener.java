/*
 * Undoes the lifecycle registration made when detection starts. When the surface view leaves its
 * window, the listener removes itself from the view and unregisters the activity callbacks from
 * the application. Attaching does nothing, so a view that is attached again is not registered
 * again.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.view.View;

class ViewAttachListener implements View.OnAttachStateChangeListener {

    final GLSurfaceView view;

    final DetectController owner;

    final Application application;

    final Application.ActivityLifecycleCallbacks callbacks;

    ViewAttachListener(DetectController owner, GLSurfaceView view, Application application, Application.ActivityLifecycleCallbacks callbacks) {
        this.owner = owner;
        this.view = view;
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

}
