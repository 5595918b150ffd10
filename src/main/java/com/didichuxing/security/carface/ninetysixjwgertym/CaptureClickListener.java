/*
 * Handles a click by first reporting it to a click-tracing aspect, then handing the owning
 * fragment to the capture-request handler. The aspect gets a join point built from a static part
 * that is prepared once when the class loads.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description: com.didichuxing.security.carface.view<br>
 */

class CaptureClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPart;
    final CaptureRequireFragment owner;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        // Built once so that each click only wraps this listener and the view in a new join point.
        onClickPart = (factory = new Factory("CarfaceCaptureRequestFragment.java", CaptureClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.didichuxing.security.carface.view.CarfaceCaptureRequestFragment$1", "android.view.View", "v", "",
                "void"), 67);
    }

    CaptureClickListener(CaptureRequireFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // Let the click aspect see this call before handling it
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            com.didi.safety.aspect.AspectTracer.aspectOf().beforeClick(point);
            com.didi.safety.onesdk.util.CaptureActions.onCaptureRequest(owner);
        } catch (Throwable error) {
            // Any throwable, checked or not, leaves unchanged.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * The generic cast is erased, so the original throwable is thrown as is; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
