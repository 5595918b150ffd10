/*
 * Closes the photo-taking screen when its close button is clicked. Apart from handing the click to
 * the tracing aspect, it reports nothing and does not touch the camera manager.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoCloseClickListener implements View.OnClickListener {
    final TakePhotoAct activity;
    TakePhotoCloseClickListener(final TakePhotoAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        activity.finish();
    }

    /**
     * Built once in the static block and reused for every click, so each onClick only has to
     * create the per-call join point.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoCloseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$3", "android.view.View", "v", "", "void"), 154);
    }
}
