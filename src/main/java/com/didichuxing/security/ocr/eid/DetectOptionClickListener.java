/*
 * Turns a click on an error option into a result. Each instance carries the error code and message
 * its helper created it with, and onClick traces the click, then wraps them in a new OneSdkResult
 * for the detect listener, reached through the helper's presenter.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetectOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    /**
     * Error code and text copied into the result; for example code 200018 with its message becomes
     * new OneSdkResult(200018, message).
     */
    final int optionId;
    final String label;
    final DetectActionHelper owner;

    private static void initJoinPoints() {
        Factory factory = new Factory("EidDetectPresenter.java", DetectOptionClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$15$1", "android.view.View", "v", "", "void"), 607);
    }

    static {
        initJoinPoints();
    }

    DetectOptionClickListener(DetectActionHelper detectActionHelper, int i, String str) {
        this.owner = detectActionHelper;
        this.optionId = i;
        this.label = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        try {
            AspectTracer.aspectOf().beforeClick(makeJP);
            // The listener is read at click time, not at creation, so one set after the dialog
            // opened still receives the result; when none is set nothing is sent.
            if (this.owner.presenter.detectListener != null) {
                this.owner.presenter.detectListener.onResult(new OneSdkResult(this.optionId, this.label));
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
