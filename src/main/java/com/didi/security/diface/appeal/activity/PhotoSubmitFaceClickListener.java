/*
 * Opens the photo-taking screen from the photo submit screen when the face button is clicked,
 * after the tracing aspect has seen the click.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoSubmitFaceClickListener implements View.OnClickListener {
    final PhotoSubmitAct activity;
    PhotoSubmitFaceClickListener(final PhotoSubmitAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // The click time is stored on the shared activity field before the camera screen is
        // launched, so the value is already in place by the time TakePhotoAct starts.
        activity.startTime = System.currentTimeMillis();
        activity.bioassayManager.getReporter().reportTakePhoto();
        // The activity serves as the launching context, and the file name face.jpg is passed on to
        // TakePhotoAct.start.
        TakePhotoAct.start(activity, "face.jpg");
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("PhotoSubmitAct.java", PhotoSubmitFaceClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.PhotoSubmitAct$1", "android.view.View", "v", "", "void"), 77);
    }
}
