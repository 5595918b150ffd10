/*
 * Click handler for the detect page that first hands a JoinPoint to AspectTracer.beforeClick and
 * then reports OneSdkResult.NEXT to the presenter's detectListener. The static part of the join
 * point is built once, when the class is initialised. Each click builds a fresh JoinPoint from it,
 * with this listener as both this and target and the clicked view as argument.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidDetectClickListener13 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    final EidDetectPresenter presenter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("EidDetectPresenter.java", EidDetectClickListener13.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$13",
                "android.view.View", "v", "", "void"), 470);
    }

    EidDetectClickListener13(EidDetectPresenter eidDetectPresenter) {
        presenter = eidDetectPresenter;
    }

    @Override
    public void onClick(View v) {
        try {
            // woven click tracing
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            // The trace runs before the null check, so a click with no detectListener is still
            // traced but reports nothing.
            AspectTracer.aspectOf().beforeClick(point);
            if (presenter.detectListener != null) {
                presenter.detectListener.onResult(OneSdkResult.NEXT);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, unwrapped; the cast to T is erased, so no
     * throws clause or wrapping is needed.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
