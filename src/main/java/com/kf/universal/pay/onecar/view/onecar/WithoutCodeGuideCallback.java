/*
 * Relays the pay mode chosen in WithoutCodeGuideDialog to the bottom view, together with the
 * sign-guide model and the dialog the choice came from.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/**
 * The choice made in the no-code guide dialog: 1 signs the free-pay contract first, 2 pays
 * directly.
 */
class WithoutCodeGuideCallback implements WithoutCodeGuideDialog.PaymentModeCallback {
    final UniversalPayOneCarBottomView bottomView;
    final SignGuideModel signGuideModel;
    final WithoutCodeGuideDialog dialog;

    WithoutCodeGuideCallback(UniversalPayOneCarBottomView bottomView, SignGuideModel signGuideModel, WithoutCodeGuideDialog dialog) {
        this.bottomView = bottomView;
        this.signGuideModel = signGuideModel;
        this.dialog = dialog;
    }

    @Override
    public void onClickPayment(int payMode) {
        // The mode is passed through unchanged; the bottom view decides what each value means.
        bottomView.showSignGuideDialog(signGuideModel, dialog, payMode);
    }
}
