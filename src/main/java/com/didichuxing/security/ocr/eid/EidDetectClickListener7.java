/*
 * Click handler that reports a user cancel to the presenter's detect listener. Before that, each
 * click goes to AspectTracer.beforeClick as a join point built from a static part that is created
 * once when the class loads.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidDetectClickListener7 implements View.OnClickListener {

    private static final JoinPoint.StaticPart onClickJoinPoint;
    final EidDetectPresenter presenter;

    EidDetectClickListener7(EidDetectPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        com.didi.safety.aspect.AspectTracer
                .aspectOf()
                .beforeClick(Factory.makeJP(this.onClickJoinPoint, this, this, v));
        // With no listener set, the click is traced but no result is delivered.
        if (this.presenter.detectListener != null) {
            this.presenter.detectListener.onResult(OneSdkResult.USER_CANCEL);
        }
    }

    static {
        Factory factory = new Factory("EidDetectPresenter.java", EidDetectClickListener7.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$7", "android.view.View", "v", "", "void"), 344);
    }
}
