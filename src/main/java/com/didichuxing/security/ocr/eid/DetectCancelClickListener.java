/*
 * Click listener for a cancel control of the detect screen. It builds one static join point when
 * the class loads, and on each click it hands a join point for that call to the shared tracer's
 * beforeClick hook, with no further work on click.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetectCancelClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance; onClick reads it to build
     * each per-click join point.
     */
    private static JoinPoint.StaticPart staticPart;
    final EidDetectPresenter presenter;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        try {
            AspectTracer.aspectOf().beforeClick(makeJP);
        } catch (Throwable throwable) {
            // The throw keyword only satisfies Java's flow rules; rethrow never returns, so the
            // original throwable leaves onClick unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EidDetectPresenter.java", DetectCancelClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$3", "android.view.View", "v", "", "void"), 133);
    }

    static {
        initJoinPoints();
    }

    DetectCancelClickListener(EidDetectPresenter eidDetectPresenter) {
        this.presenter = eidDetectPresenter;
    }
}
