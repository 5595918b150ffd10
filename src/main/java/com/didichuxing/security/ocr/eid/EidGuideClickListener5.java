/*
 * Click handler for the NFC error dialog on the guide page that traces the click through
 * AspectTracer.beforeClick and then reports OneSdkResult.NEXT to the presenter's callback, if one
 * is set. handleError only creates it for code -13010 when canShowRetry holds. The static part of
 * the join point is built once, when the class is initialised, and each click wraps it in a new
 * JoinPoint with this listener and the view.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidGuideClickListener5 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    final EidGuidePresenter presenter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("EidGuidePresenter.java", EidGuideClickListener5.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidGuidePresenter$5",
                "android.view.View", "v", "", "void"), 224);
    }

    EidGuideClickListener5(EidGuidePresenter eidGuidePresenter) {
        presenter = eidGuidePresenter;
    }

    @Override
    public void onClick(View v) {
        try {
            // woven click tracing
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectTracer.aspectOf().beforeClick(point);
            // callback is only assigned through setCallback and may still be null here.
            if (presenter.callback != null) {
                presenter.callback.onResult(OneSdkResult.NEXT);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unwrapped; the erased cast lets checked exceptions through without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
