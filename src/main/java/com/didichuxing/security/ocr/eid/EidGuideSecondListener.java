/*
 * Handles a tap on the eID guide's second button. Each click is first reported to AspectTracer as
 * a join point built from a static part prepared once at class load. It is then passed to the
 * presenter's callback as GuideAction.SECOND_BUTTON, but only when a callback is set.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.GuideAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidGuideSecondListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance, so it already exists when
     * makeJP runs in onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final EidGuidePresenter presenter;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("EidGuidePresenter.java", EidGuideSecondListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidGuidePresenter$4",
                "android.view.View", "v", "", "void"), 203);
    }

    EidGuideSecondListener(EidGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        try {
            // 点击埋点
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectTracer.aspectOf().beforeClick(point);
            // With no callback the click is still traced but otherwise does nothing.
            if (presenter.callback != null) {
                presenter.callback.onGuideAction(GuideAction.SECOND_BUTTON);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever the tracer or callback threw, checked or not, unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
