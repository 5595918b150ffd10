/*
 * Handles a tap on the eID guide's third button. The tap is traced through AspectTracer with a
 * join point whose static part is made once when the class loads. It is then forwarded to the
 * presenter's callback as GuideAction.THIRD_BUTTON if that callback is non-null.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.GuideAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidGuideThirdListener implements View.OnClickListener {
    /**
     * Set once in the static block and shared by all instances before any onClick can use it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final EidGuidePresenter presenter;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("EidGuidePresenter.java", EidGuideThirdListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidGuidePresenter$6",
                "android.view.View", "v", "", "void"), 240);
    }

    EidGuideThirdListener(EidGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        try {
            // 点击埋点
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectTracer.aspectOf().beforeClick(point);
            // Tracing happens even when this check skips the callback.
            if (presenter.callback != null) {
                presenter.callback.onGuideAction(GuideAction.THIRD_BUTTON);
            }
        } catch (Throwable throwable) {
            // Any throwable, including checked ones, escapes as is without a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
