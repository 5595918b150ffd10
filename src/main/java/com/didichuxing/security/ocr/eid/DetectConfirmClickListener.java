/*
 * Reports a confirm click on the detect screen. It traces the click with a join point built from a
 * static part prepared at class load, then sends the fixed DETECT_CONFIRM result to the
 * presenter's detect listener.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetectConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final EidDetectPresenter presenter;

    private static void initJoinPoints() {
        Factory factory = new Factory("EidDetectPresenter.java", DetectConfirmClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$10", "android.view.View", "v", "", "void"), 404);
    }

    static {
        initJoinPoints();
    }

    DetectConfirmClickListener(EidDetectPresenter eidDetectPresenter) {
        this.presenter = eidDetectPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        try {
            AspectTracer.aspectOf().beforeClick(makeJP);
            // With no listener registered the click is still traced but produces no result.
            if (this.presenter.detectListener != null) {
                this.presenter.detectListener.onResult(OneSdkResult.DETECT_CONFIRM);
            }
        } catch (Throwable throwable) {
            // Any failure from the tracer or the listener propagates unchanged, checked exceptions
            // included, even though onClick declares none.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
