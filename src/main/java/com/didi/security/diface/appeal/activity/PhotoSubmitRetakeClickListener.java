/*
 * Handles the retake button on the photo submit screen. After the tracing aspect sees the click,
 * it reports a retake and then calls uploadPhoto on the activity.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoSubmitRetakeClickListener implements View.OnClickListener {
    final PhotoSubmitAct activity;
    PhotoSubmitRetakeClickListener(final PhotoSubmitAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // The reporter records the retake before uploadPhoto is called, so an exception from
        // uploadPhoto does not skip the report.
        activity.bioassayManager.getReporter().reportRetake();
        activity.uploadPhoto();
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("PhotoSubmitAct.java", PhotoSubmitRetakeClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.PhotoSubmitAct$2", "android.view.View", "v", "", "void"), 100);
    }
}
