/*
 * Traces a click through the shared tracer, using a static join point built once when the class
 * loads, then ends detection through the presenter's exit-with-error path.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.ResultCode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetectRetryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final EidDetectPresenter presenter;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        try {
            // Tracing comes first, so the click is recorded before exit runs; if the tracer
            // throws, exit is skipped.
            AspectTracer.aspectOf().beforeClick(makeJP);
            EidDetectPresenter eidDetectPresenter = this.presenter;
            // Leaves through the error path, so the caller receives USER_EXIT instead of a new
            // attempt.
            eidDetectPresenter.exitWithError(ResultCode.USER_EXIT);
        } catch (Throwable throwable) {
            // Failures from the tracer or from exiting propagate unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EidDetectPresenter.java", DetectRetryClickListener.class);
        // The signature describes an onClick taking one View named v and returning void; the
        // tracer receives it as the static part of every join point from this class.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$4", "android.view.View", "v", "", "void"), 138);
    }

    static {
        initJoinPoints();
    }

    DetectRetryClickListener(EidDetectPresenter eidDetectPresenter) {
        this.presenter = eidDetectPresenter;
    }
}
