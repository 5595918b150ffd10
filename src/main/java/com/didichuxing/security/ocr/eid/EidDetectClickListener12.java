/*
 * Click handler that reports a user exit to the presenter's detect listener, after first passing
 * this click to AspectTracer.beforeClick as a join point. The join point's static part is built
 * once in the static initializer and reused for every click.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidDetectClickListener12 implements View.OnClickListener {

    private static final JoinPoint.StaticPart onClickJoinPoint;
    final EidDetectPresenter presenter;

    EidDetectClickListener12(EidDetectPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        com.didi.safety.aspect.AspectTracer
                .aspectOf()
                .beforeClick(Factory.makeJP(this.onClickJoinPoint, this, this, v));
        // The listener may be unset; in that case the click is only traced and no result is
        // reported.
        if (this.presenter.detectListener != null) {
            this.presenter.detectListener.onResult(OneSdkResult.USER_EXIT);
        }
    }

    static {
        Factory factory = new Factory("EidDetectPresenter.java", EidDetectClickListener12.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$12", "android.view.View", "v", "", "void"), 449);
    }
}
