/*
 * Handles the guide dialog's result by clearing the bottom view's pending sign-guide model,
 * closing the dialog and then emitting a pay state of true. The Boolean argument is ignored.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;

import kotlin.Unit;

class BottomDialogDismissAction implements kotlin.jvm.functions.Function1 {
    final UniversalPayOneCarBottomView bottomView;
    final WithoutCodeGuideDialog dialog;

    BottomDialogDismissAction(UniversalPayOneCarBottomView universalPayOneCarBottomView, WithoutCodeGuideDialog withoutCodeGuideDialog) {
        this.bottomView = universalPayOneCarBottomView;
        this.dialog = withoutCodeGuideDialog;
    }

    @Override
    public Object invoke(Object obj) {
        return handleResult((Boolean) obj);
    }

    public Unit handleResult(Boolean useless) {
        this.bottomView.signGuideModel = null;
        this.dialog.dismiss();
        this.bottomView.emitPayState(true);
        // Null is returned in place of Unit.INSTANCE, so callers receive null.
        return null;
    }
}
