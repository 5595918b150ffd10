/*
 * Ends the appeal flow when the result screen's done button is clicked, reporting and broadcasting
 * the appeal-done action before it closes the activity. A static join point is built once when the
 * class loads and describes each click to the tracing aspect.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkAction;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AppealResultDoneClickListener implements View.OnClickListener {
    final AppealResultAct activity;

    AppealResultDoneClickListener(final AppealResultAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // hand the click to the tracing aspect before running it
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(point);
        // The reporter is finished and given the result code first, then the static manager is
        // notified, and finish() runs last, so the activity only closes after both have received
        // the appeal-done outcome.
        activity.bioassayManager.getReporter().finishReport();
        activity.bioassayManager.getReporter().reportResult(OneSdkAction.APPEAL_DONE.code);
        OneSdkManager.notifyResult(OneSdkAction.APPEAL_DONE);
        activity.finish();
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("AppealResultAct.java", AppealResultDoneClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.AppealResultAct$5", "android.view.View", "v", "", "void"), 158);
    }
}
