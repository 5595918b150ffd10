/*
 * Closes the capture-requirement fragment when its close view is tapped. Before closing, it
 * reports the click to AspectTracer through a join point whose static part is built once when the
 * class loads.
 */
package com.didichuxing.security.ocr.shannon;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.util.FragmentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set by the static initializer before any onClick can run.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final ShannonCaptureRequestFragment fragment;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("ShannonCaptureRequestFragment.java", CloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.didichuxing.security.ocr.shannon.ShannonCaptureRequestFragment$1", "android.view.View", "v", "",
                "void"), 66);
    }

    CloseClickListener(ShannonCaptureRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // 点击埋点
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(point);
            FragmentUtils.removeFragment(fragment);
        } catch (Throwable throwable) {
            // Any throwable from tracing or removal is rethrown as is, checked exceptions
            // included, without a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
