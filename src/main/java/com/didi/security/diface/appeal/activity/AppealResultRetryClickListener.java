/*
 * Restarts the appeal from the result screen when the retry button is clicked. The click first
 * goes to the tracing aspect through a join point prepared once in the static initializer.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AppealResultRetryClickListener implements View.OnClickListener {
    final AppealResultAct activity;

    AppealResultRetryClickListener(final AppealResultAct act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // Passes true to restartAppeal; what that flag selects is decided inside AppealResultAct.
        activity.restartAppeal(true);
    }
    /**
     * Shared by every instance; the static block below sets it before any onClick can run.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("AppealResultAct.java", AppealResultRetryClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.AppealResultAct$1", "android.view.View", "v", "", "void"), 125);
    }
}
