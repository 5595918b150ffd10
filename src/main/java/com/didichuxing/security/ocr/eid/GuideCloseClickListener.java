/*
 * Closes the guide screen in a fixed order. After the click is traced, it cancels the presenter's
 * pending reset, releases the shared VeltefenManager and finishes the presenter with the
 * GUIDE_CLOSE action.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;
import com.didichuxing.security.eid.sdk.VeltefenManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuideCloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final EidGuidePresenter presenter;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        try {
            AspectTracer.aspectOf().beforeClick(makeJP);
            // cancelReset and release both run before the result is reported; an exception from
            // either skips finishWithAction and propagates out of onClick.
            this.presenter.cancelReset();
            VeltefenManager.release();
            EidGuidePresenter eidGuidePresenter = this.presenter;
            eidGuidePresenter.finishWithAction(OneSdkResult.GUIDE_CLOSE);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EidGuidePresenter.java", GuideCloseClickListener.class);
        // Unlike the detect listeners, this static part names the guide presenter's source as its
        // location.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidGuidePresenter$7", "android.view.View", "v", "", "void"), 415);
    }

    static {
        initJoinPoints();
    }

    GuideCloseClickListener(EidGuidePresenter eidGuidePresenter) {
        this.presenter = eidGuidePresenter;
    }
}
