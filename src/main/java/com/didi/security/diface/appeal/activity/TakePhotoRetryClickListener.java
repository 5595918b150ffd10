/*
 * Triggers a camera capture on the photo-taking screen when this button is clicked, once the
 * tracing aspect has seen the click.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoRetryClickListener implements View.OnClickListener {
    final TakePhotoAct activity;
    TakePhotoRetryClickListener(final TakePhotoAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // This listener only calls capture; the captured data is handled by the camera manager and
        // the activity.
        activity.cameraManager.capture();
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoRetryClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$2", "android.view.View", "v", "", "void"), 146);
    }
}
