/*
 * Runs when the sign-guide flow reports back. It removes the bubble from the third container if
 * one exists, marks the guide model dismissed and requests fresh pay info with a
 * RefreshPayInfoIntent. The Boolean passed in does not change what happens.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import kotlin.Unit;

class SignGuideDismissAction implements kotlin.jvm.functions.Function1 {
    final UniversalPayOneCarView oneCarView;
    final SignGuideModel signGuideModel;

    SignGuideDismissAction(UniversalPayOneCarView universalPayOneCarView, SignGuideModel signGuideModel2) {
        this.oneCarView = universalPayOneCarView;
        this.signGuideModel = signGuideModel2;
    }

    @Override
    public Object invoke(Object obj) {
        return onSignGuideDismissed((Boolean) obj);
    }

    public Unit onSignGuideDismissed(Boolean success) {
        if (this.oneCarView.signGuideBubble != null) {
            this.oneCarView.thirdContainer.removeView(this.oneCarView.signGuideBubble);
        }
        // The model is marked dismissed whether or not a bubble or subject is present.
        this.signGuideModel.setDismissed(true);
        if (this.oneCarView.payEventSubject != null) {
            this.oneCarView.payEventSubject.onNext(new PayEvent.RefreshPayInfoIntent());
        }
        return null;
    }
}
