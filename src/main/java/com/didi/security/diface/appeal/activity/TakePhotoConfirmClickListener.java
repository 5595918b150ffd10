/*
 * Confirms the captured photo on the photo-taking screen when the confirm button is clicked. After
 * the tracing aspect has seen the click, all the work is passed to TakePhotoAct.confirmPhoto.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoConfirmClickListener implements View.OnClickListener {
    final TakePhotoAct activity;
    TakePhotoConfirmClickListener(final TakePhotoAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        activity.confirmPhoto();
    }

    /**
     * Static, so one descriptor of this onClick serves all listener instances; on each call,
     * makeJP pairs it with the current listener and view.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$7", "android.view.View", "v", "", "void"), 216);
    }
}
