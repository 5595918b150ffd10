/*
 * Lets the user skip the photo step. Once the tracing aspect has seen the click, the bioassay
 * callback receives the skip action with no extra data and the photo submit activity closes.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoSubmitSkipClickListener implements View.OnClickListener {
    final PhotoSubmitAct activity;
    PhotoSubmitSkipClickListener(final PhotoSubmitAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // The callback is told about the skip before finish(), so the result is delivered while
        // the activity is still alive.
        activity.bioassayManager.getCallback().onResult(OneSdkAction.SKIP, null);
        activity.finish();
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("PhotoSubmitAct.java", PhotoSubmitSkipClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.PhotoSubmitAct$3", "android.view.View", "v", "", "void"), 107);
    }
}
