/*
 * Discards the captured photo and returns to a live camera preview when the reset button is
 * clicked.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoResetClickListener implements View.OnClickListener {
    final TakePhotoAct activity;
    TakePhotoResetClickListener(final TakePhotoAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // photoData is cleared, the preview is restarted and the result view is hidden with
        // showPhotoResult(false), which puts the screen back into its capture state. The preview
        // restarts on the surfaceTexture that TakePhotoSurfaceListener stored on the activity.
        activity.photoData = null;
        activity.cameraManager.startPreview(activity.surfaceTexture);
        activity.showPhotoResult(false);

    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoResetClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$5", "android.view.View", "v", "", "void"), 188);
    }
}
